/*
 * Keeps the video chat screen in step with a VideoChatViewModel. It shows the remaining time, sets
 * the mute and speaker buttons' selected state, and forwards clicks on the three call buttons to
 * the model. The shared state is mDirtyFlags, a bit set guarded by synchronized(this).
 * setViewModel, invalidateAll and the LiveData change callbacks set bits and request a rebind.
 * executeBindings later takes and clears the bits and updates only the views whose inputs changed.
 * Each time a section runs, it re-registers that section's LiveData observer, so replacing the
 * model moves observation to the new model's LiveData.
 */
package com.aldevik.tribe.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VideoChatFragmentBindingImpl extends VideoChatFragmentBinding implements com.aldevik.tribe.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the IDs of views that take no expression to slots 5 to 14 of the bindings array. Slots
     * 0 to 4 hold the root and the views that get text, selected state or listeners.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * There is one click listener per call button, each carrying the source ID that
     * _internalCallbackOnClick switches on: 1 for mute, 2 for end call and 3 for speaker.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    static
    {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aldevik.tribe.R.id.videoGridWindow, 5);
        sViewsWithIds.put(com.aldevik.tribe.R.id.sparkChatCallControls, 6);
        sViewsWithIds.put(com.aldevik.tribe.R.id.touchBoard, 7);
        sViewsWithIds.put(com.aldevik.tribe.R.id.motionLayout, 8);
        sViewsWithIds.put(com.aldevik.tribe.R.id.bgVIew, 9);
        sViewsWithIds.put(com.aldevik.tribe.R.id.topicImage, 10);
        sViewsWithIds.put(com.aldevik.tribe.R.id.textTopic, 11);
        sViewsWithIds.put(com.aldevik.tribe.R.id.arrowTopicImage, 12);
        sViewsWithIds.put(com.aldevik.tribe.R.id.textView, 13);
        sViewsWithIds.put(com.aldevik.tribe.R.id.btview, 14);
    }

    public VideoChatFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen is the total slot count, 0 to 14. mapBindings walks root and fills the array
        // that the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private VideoChatFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData fields tracked, matching local field IDs 0 to 2 in
        // onFieldChange. Each slot is cast to its parameter's type; for example, slot 0, the root
        // ConstraintLayout, becomes videoChatContainer.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (com.aldevik.tribe.widget.AnimationTextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // These tags served only to locate the views during mapping; clearing them leaves each
        // view's tag free for other code.
        this.sparkChatCallMuteButton.setTag(null);
        this.sparkChatCallSpeakerButton.setTag(null);
        this.sparkChatEndCallButton.setTag(null);
        this.timeRemain.setTag(null);
        this.videoChatContainer.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance instead of building a new one.
        setRootTag(root);
        // listeners
        mCallback2 = new com.aldevik.tribe.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.aldevik.tribe.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.aldevik.tribe.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x10, which every mask in executeBindings includes, so the first pass
        // evaluates everything and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x10 alone selects every branch in executeBindings,
                // so any bits it overwrites are still covered.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other ID returns false, which tells a caller setting variables generically that this
        // layout has no such variable.
        boolean variableSet = true;
        // 3 is the binding id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.aldevik.tribe.ui.sparkchat.videochat.VideoChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.aldevik.tribe.ui.sparkchat.videochat.VideoChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 appears in the masks 0x19, 0x1a and 0x1c, so a new model re-reads all three
            // LiveData values. It leaves the listeners alone, since they read mViewModel at click
            // time.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of the @Bindable viewModel property, ID 3, before the rebind is
        // scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field IDs match the updateLiveDataRegistration slots in executeBindings: 0 is
        // timeRemain, 1 is isMuted and 2 is isSelfVideoMode. Any other ID reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTimeRemain((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsMuted((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsSelfVideoMode((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTimeRemain(androidx.lifecycle.LiveData<java.lang.String> ViewModelTimeRemain, int fieldId) {
        // Only a BR._all change sets bit 0x1. Returning true tells the base class a rebind is
        // needed, while returning false means the change is ignored.
        if (fieldId == com.aldevik.tribe.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMuted(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsMuted, int fieldId) {
        // Same rule as for timeRemain, applied to bit 0x2.
        if (fieldId == com.aldevik.tribe.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSelfVideoMode(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSelfVideoMode, int fieldId) {
        // Same rule as for timeRemain, applied to bit 0x4.
        if (fieldId == com.aldevik.tribe.BR._all) {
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
        // Copying and clearing the bits in one locked step means a change that arrives while the
        // views are being updated sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTimeRemainGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSelfVideoMode = null;
        boolean viewModelIsMutedGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTimeRemain = null;
        boolean viewModelIsSelfVideoModeGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMuted = null;
        com.aldevik.tribe.ui.sparkchat.videochat.VideoChatViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsMutedGetValue = null;
        java.lang.Boolean viewModelIsSelfVideoModeGetValue = null;

        // Mask 0x19 covers timeRemain, a new model or a full pass. For example, a timeRemain
        // update sets only 0x1, which misses 0x1a and 0x1c, so the mute and speaker sections are
        // skipped.
        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.timeRemain
                    viewModelTimeRemain = viewModel.getTimeRemain();
                }
                // This call runs even when the model is null, so passing null drops the observer
                // on a previous model's timeRemain.
                updateLiveDataRegistration(0, viewModelTimeRemain);


                // With no model or no LiveData, the text stays null and setText below receives
                // null.
                if (viewModelTimeRemain != null) {
                    // read viewModel.timeRemain.getValue()
                    viewModelTimeRemainGetValue = viewModelTimeRemain.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.isMuted
                    viewModelIsMuted = viewModel.isMuted();
                }
                updateLiveDataRegistration(1, viewModelIsMuted);


                if (viewModelIsMuted != null) {
                    // read viewModel.isMuted.getValue()
                    viewModelIsMutedGetValue = viewModelIsMuted.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMuted.getValue())
                viewModelIsMutedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMutedGetValue);
        }
        // Mask 0x1c covers isSelfVideoMode. The value is unboxed and then negated, so the speaker
        // button is selected when self-video mode is off: true gives false, and false or null
        // gives true.
        if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.isSelfVideoMode
                    viewModelIsSelfVideoMode = viewModel.isSelfVideoMode();
                }
                updateLiveDataRegistration(2, viewModelIsSelfVideoMode);


                if (viewModelIsSelfVideoMode != null) {
                    // read viewModel.isSelfVideoMode.getValue()
                    viewModelIsSelfVideoModeGetValue = viewModelIsSelfVideoMode.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelfVideoMode.getValue())
                viewModelIsSelfVideoModeGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelfVideoModeGetValue);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelfVideoMode.getValue())
                viewModelIsSelfVideoModeGetValueBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelfVideoModeGetValueBoolean);
        }
        // viewModelIsMutedGetValueBoolean is false whenever the model, the LiveData or its value
        // is null, since safeUnbox maps null to false.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.setSelected(this.sparkChatCallMuteButton, viewModelIsMutedGetValueBoolean);
        }
        // Only the full pass (0x10) attaches the listeners, so setViewModel never reattaches them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.sparkChatCallMuteButton.setOnClickListener(mCallback1);
            this.sparkChatCallSpeakerButton.setOnClickListener(mCallback3);
            this.sparkChatEndCallButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.setSelected(this.sparkChatCallSpeakerButton, viewModelIsSelfVideoModeGetValueBoolean);
        }
        // Uses the same 0x19 mask as the read above, so the text is written exactly when it was
        // re-read.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeRemain, viewModelTimeRemainGetValue);
        }
    }
    /**
     * Receives clicks from the three listeners by source ID and calls the matching model method
     * with the clicked view. With no model set, a click does nothing, and an unknown ID matches no
     * case.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.aldevik.tribe.ui.sparkchat.videochat.VideoChatViewModel viewModel = mViewModel;



        switch(sourceId) {
            // Source 2 is the end call button. mViewModel is read again here, so a model set after
            // the listeners were attached is the one called.
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.hangUpClick(callbackArg_0);
                }
                break;
            }
            // Source 1 is the mute button.
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.muteBtnClick(callbackArg_0);
                }
                break;
            }
            // Source 3 is the speaker button, whose click goes to stopVideoClick.
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.stopVideoClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.timeRemain
        flag 1 (0x2L): viewModel.isMuted
        flag 2 (0x4L): viewModel.isSelfVideoMode
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
