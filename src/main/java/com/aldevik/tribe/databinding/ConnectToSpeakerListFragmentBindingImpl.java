/*
 * Keeps a screen's views in step with a Boolean isSpeaker variable and three LiveData values of a
 * JoinAsSpeakerViewModel. Setters and LiveData callbacks only OR bits into mDirtyFlags and ask for
 * a rebind. executeBindings later takes and clears those bits under the object lock. It recomputes
 * only the expressions whose input bits are set, then writes visibility, selection and button text
 * to the views. LiveData slots 0, 1 and 2 are re-registered during each pass that may follow a
 * view model change, so observation tracks whichever view model is current. The constructor maps
 * the inflated views first and ends with invalidateAll, so the first pass computes every
 * expression.
 */
package com.aldevik.tribe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.aldevik.tribe.R;

public class ConnectToSpeakerListFragmentBindingImpl extends ConnectToSpeakerListFragmentBinding  {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 7 to 15 of the bindings array. Slots 0 to 6 hold the views that
        // expressions write to, so numbers here must stay distinct from those and below the array
        // size of 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.containerInside, 8);
        sViewsWithIds.put(R.id.attendeeListTopContainer, 9);
        sViewsWithIds.put(R.id.swipeDown, 10);
        sViewsWithIds.put(R.id.attendeeListCount, 11);
        sViewsWithIds.put(R.id.attendeeListDivider, 12);
        sViewsWithIds.put(R.id.bottomDivider, 13);
        sViewsWithIds.put(R.id.bottomTip, 14);
        sViewsWithIds.put(R.id.speakerBottomTip, 15);
    }
    // views
    @NonNull
    private final android.view.View mboundView4;
    // Dirty bits: 0x1-0x4 observed LiveData fields, 0x8 isSpeaker, 0x10 viewModel, 0x20 invalidate all
    private long mDirtyFlags = -1L;

    public ConnectToSpeakerListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover indices 0 to 15: 0 to 6 for the bound views and 7 to 15 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ConnectToSpeakerListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed-field slots, matching the LiveData registrations 0, 1
        // and 2 used in executeBindings and onFieldChange. Each cast must match the view type
        // found at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.attendeeBottomInfoContainer.setTag(null);
        this.attendeeListRV.setTag(null);
        this.coHostingRequestBtn.setTag(null);
        this.container.setTag(null);
        this.loadingIndicator.setTag(null);
        // bindings[4] has no id entry, so it is held only in this field; only its visibility is
        // driven, and it follows the hands-up list.
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.speakerBottomInfoContainer.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x20 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every mask tested in executeBindings (0x28,
                // 0x31, 0x32, 0x34, 0x37) contains 0x20, so every expression is recomputed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings zeroes the flags, including the
            // 0x20 left by the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 1 and 3 are the only variables here. Any other id returns false so the caller knows
        // nothing was applied. A value of the wrong type for 1 or 3 throws ClassCastException in
        // the cast.
        boolean variableSet = true;
        // 1: isSpeaker
        if (1 == variableId) {
            setIsSpeaker((java.lang.Boolean) variable);
        }
        // 3: viewModel
        else if (3 == variableId) {
            setViewModel((com.aldevik.tribe.ui.talk.joinasspeaker.JoinAsSpeakerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSpeaker(@Nullable java.lang.Boolean IsSpeaker) {
        // The field is written before the bit is set, so the pass the bit triggers reads the new
        // value. Bit 0x8 falls only in mask 0x28, so only the two bottom info containers are
        // updated.
        this.mIsSpeaker = IsSpeaker;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.aldevik.tribe.ui.talk.joinasspeaker.JoinAsSpeakerViewModel ViewModel) {
        // Bit 0x10 is in masks 0x31, 0x32 and 0x34, so all three LiveData are fetched from the new
        // view model and re-registered. A null view model registers null in each slot, and the
        // views take their null-case results.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration. Ids outside 0 to 2
        // return false and trigger nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHandsUpRequestListResult((androidx.lifecycle.LiveData<java.util.List<com.aldevik.tribe.graphql.fragment.MeetingCoHosting>>) object, fieldId);
            case 1 :
                return onChangeViewModelRequestCoHostingResult((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLoadDataFinished((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHandsUpRequestListResult(androidx.lifecycle.LiveData<java.util.List<com.aldevik.tribe.graphql.fragment.MeetingCoHosting>> ViewModelHandsUpRequestListResult, int fieldId) {
        // Only fieldId 0 counts as a change. Returning true tells the base class to rebind, and
        // bit 0x1 limits that pass to the list-visibility group (mask 0x31).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRequestCoHostingResult(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRequestCoHostingResult, int fieldId) {
        // Same rule as slot 0. Bit 0x2 selects mask 0x32, which covers the co-hosting button's
        // selection and text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadDataFinished(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadDataFinished, int fieldId) {
        // Bit 0x4 selects mask 0x34, which covers the loading indicator's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change arriving mid-pass sets fresh bits and
        // schedules another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once, after the snapshot, so every expression in this pass sees
        // the same values.
        java.lang.Boolean isSpeaker = mIsSpeaker;
        com.aldevik.tribe.ui.talk.joinasspeaker.JoinAsSpeakerViewModel viewModel = mViewModel;
        int viewModelHandsUpRequestListResultGetValueSizeViewVISIBLEViewGONE = 0;
        int viewModelHandsUpRequestListResultGetValueSize = 0;
        java.util.List<com.aldevik.tribe.graphql.fragment.MeetingCoHosting> viewModelHandsUpRequestListResultGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSpeaker = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadDataFinishedGetValueViewShowViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadDataFinishedGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRequestCoHostingResultGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadDataFinished = null;
        java.lang.Boolean viewModelLoadDataFinishedGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRequestCoHostingResult = null;
        java.lang.Boolean viewModelRequestCoHostingResultGetValue = null;
        java.lang.String cohostRequestPopupCancelCohostRequestPopupConfirm = null;
        int androidxDatabindingViewDataBindingSafeUnboxIsSpeakerViewShowViewGONE = 0;
        androidx.lifecycle.LiveData<java.util.List<com.aldevik.tribe.graphql.fragment.MeetingCoHosting>> viewModelHandsUpRequestListResult = null;
        int androidxDatabindingViewDataBindingSafeUnboxIsSpeakerViewGONEViewShow = 0;

        // Mask 0x28 is 0x20 | 0x8, so this runs on a full invalidate or a new isSpeaker.
        if ((dirtyFlags & 0x28L) != 0) {



                // A null isSpeaker skips unboxing and stays false, which shows the attendee
                // container and hides the speaker container. For example, TRUE gives speaker
                // VISIBLE and attendee GONE.
                if (isSpeaker != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isSpeaker)
                    androidxDatabindingViewDataBindingSafeUnboxIsSpeaker = androidx.databinding.ViewDataBinding.safeUnbox(isSpeaker);
                }
            if((dirtyFlags & 0x28L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsSpeaker) {
                        // Bits 0x40 through 0x8000 only record which branch was taken. They are
                        // set on the local copy and never reach mDirtyFlags.
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x28L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsSpeaker) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isSpeaker) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIsSpeakerViewShowViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsSpeaker) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isSpeaker) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxIsSpeakerViewGONEViewShow = ((androidxDatabindingViewDataBindingSafeUnboxIsSpeaker) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x37 is the union of the three LiveData masks, and each mask combines 0x20, the view
        // model bit 0x10 and one field bit.
        if ((dirtyFlags & 0x37L) != 0) {


                // For example, a list of 3 entries gives size 3, so attendeeListRV and mboundView4
                // become VISIBLE. A null view model, null LiveData or null list leaves size 0, and
                // both become GONE.
                if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getHandsUpRequestListResult()
                        viewModelHandsUpRequestListResult = viewModel.getHandsUpRequestListResult();
                    }

                    // This call runs even when the LiveData is null, so any earlier observer in
                    // slot 0 is dropped when the view model changes or becomes null.
                    updateLiveDataRegistration(0, viewModelHandsUpRequestListResult);


                    if (viewModelHandsUpRequestListResult != null) {
                        // read viewModel.getHandsUpRequestListResult().getValue()
                        viewModelHandsUpRequestListResultGetValue = viewModelHandsUpRequestListResult.getValue();
                    }


                    if (viewModelHandsUpRequestListResultGetValue != null) {
                        // read viewModel.getHandsUpRequestListResult().getValue().size()
                        viewModelHandsUpRequestListResultGetValueSize = viewModelHandsUpRequestListResultGetValue.size();
                    }


                    // read viewModel.getHandsUpRequestListResult().getValue().size() != 0
                    boolean viewModelHandsUpRequestListResultNotEmpty = (viewModelHandsUpRequestListResultGetValueSize != 0);
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelHandsUpRequestListResultNotEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.getHandsUpRequestListResult().getValue().size() != 0 ? View.VISIBLE : View.GONE
                    viewModelHandsUpRequestListResultGetValueSizeViewVISIBLEViewGONE = ((viewModelHandsUpRequestListResultNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // safeUnbox turns a null value into false, so with no result yet the button is
                // unselected and shows the confirm string. A true value selects it and shows the
                // cancel string.
                if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRequestCoHostingResult()
                        viewModelRequestCoHostingResult = viewModel.getRequestCoHostingResult();
                    }

                    updateLiveDataRegistration(1, viewModelRequestCoHostingResult);


                    if (viewModelRequestCoHostingResult != null) {
                        // read viewModel.getRequestCoHostingResult().getValue()
                        viewModelRequestCoHostingResultGetValue = viewModelRequestCoHostingResult.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getRequestCoHostingResult().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRequestCoHostingResultGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRequestCoHostingResultGetValue);
                if((dirtyFlags & 0x32L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelRequestCoHostingResultGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getRequestCoHostingResult().getValue()) ? @string/cohost_request_popup_cancel : @string/cohost_request_popup_confirm
                    cohostRequestPopupCancelCohostRequestPopupConfirm = ((androidxDatabindingViewDataBindingSafeUnboxViewModelRequestCoHostingResultGetValue) ? (coHostingRequestBtn.getResources().getString(R.string.cohost_request_popup_cancel)) : (coHostingRequestBtn.getResources().getString(R.string.cohost_request_popup_confirm)));
                }

                // The mapping is inverted: while loadDataFinished is false or null the indicator
                // is VISIBLE, and it turns GONE once the value is true.
                if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getLoadDataFinished()
                        viewModelLoadDataFinished = viewModel.getLoadDataFinished();
                    }

                    updateLiveDataRegistration(2, viewModelLoadDataFinished);


                    if (viewModelLoadDataFinished != null) {
                        // read viewModel.getLoadDataFinished().getValue()
                        viewModelLoadDataFinishedGetValue = viewModelLoadDataFinished.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLoadDataFinished().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadDataFinishedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadDataFinishedGetValue);
                if((dirtyFlags & 0x34L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadDataFinishedGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getLoadDataFinished().getValue()) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadDataFinishedGetValueViewShowViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLoadDataFinishedGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // Views are written only for groups whose bits were set, so a change to one input leaves
        // views driven by the other inputs untouched.
        if ((dirtyFlags & 0x28L) != 0) {

            this.attendeeBottomInfoContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsSpeakerViewGONEViewShow);
            this.speakerBottomInfoContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsSpeakerViewShowViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.attendeeListRV.setVisibility(viewModelHandsUpRequestListResultGetValueSizeViewVISIBLEViewGONE);
            // mboundView4 reuses the list's visibility value, so it shows and hides together with
            // attendeeListRV.
            this.mboundView4.setVisibility(viewModelHandsUpRequestListResultGetValueSizeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Both calls use the same unboxed result, so the button's selection and text always
            // switch together.
            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.setSelected(this.coHostingRequestBtn, androidxDatabindingViewDataBindingSafeUnboxViewModelRequestCoHostingResultGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coHostingRequestBtn, cohostRequestPopupCancelCohostRequestPopupConfirm);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.loadingIndicator.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadDataFinishedGetValueViewShowViewGONE);
        }
    }
}
