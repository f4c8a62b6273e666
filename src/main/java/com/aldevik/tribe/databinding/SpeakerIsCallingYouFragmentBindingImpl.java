/*
 * Binds the incoming-speaker-call screen to a SpeakerIsCallingYouViewModel. Four observables on
 * the view model drive the views: two ObservableBooleans set the selected state of the call
 * buttons and the visibility of the preview images, and two LiveData supply the countdown text and
 * the preview picture. Four click callbacks route button taps back to the view model. Changes
 * arrive through onFieldChange or setViewModel, which set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and re-reads
 * only the values whose bits are set. Every branch mask there includes the 0x20 bit, so a full
 * invalidation refreshes everything.
 */
package com.aldevik.tribe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldevik.tribe.R;
import com.aldevik.tribe.generated.callback.OnClickListener;

public class SpeakerIsCallingYouFragmentBindingImpl extends SpeakerIsCallingYouFragmentBinding implements com.aldevik.tribe.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slots 8 to 10 come from
        // views found by id, and slots 0 to 7 are filled from the layout's bound views, whose tags
        // the constructor clears once read.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(2131428491, 9);
        sViewsWithIds.put(R.id.bottomTip, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback7;

    public SpeakerIsCallingYouFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns 11 slots, which the private constructor then
        // casts one by one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SpeakerIsCallingYouFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable ids (0 to 3) that updateRegistration and
        // onFieldChange share. Slots are passed in the parent constructor's parameter order, so
        // this cast order decides which view lands in which field, e.g. slot 9 as the CameraView.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ScrollView) bindings[8]
            , (com.otaliastudios.cameraview.CameraView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        // Views taken from tagged slots have their tags set to null once mapped. setRootTag then
        // records this binding on root so a later lookup of the same view can find it.
        this.accept.setTag(null);
        this.countdownTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pass.setTag(null);
        this.sparkChatCallMuteButton.setTag(null);
        this.sparkChatCallSpeakerButton.setTag(null);
        this.userPreviewImage.setTag(null);
        this.userPreviewImageBackground.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 3);
        // Source ids, not field names, decide the action: 1 is pass, 2 accept, 3 the mute button
        // and 4 the speaker button. These match the setOnClickListener calls in executeBindings
        // and the switch in _internalCallbackOnClick.
        mCallback6 = new OnClickListener(this, 1);
        mCallback9 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 2);
        // Overwrites the all-ones initial value of mDirtyFlags with 0x20 and schedules the first
        // bind, so listeners get attached and every view-model value is read once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the bit every mask in executeBindings shares, so this forces each branch
                // to run. Any pending bits are replaced rather than kept, since the full pass
                // covers them.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers use, so a bit set by a concurrent change is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 3, the view model, belongs to this binding. Any other id changes nothing and
        // returns false, and a value of another type fails the cast.
        boolean variableSet = true;
        // 3: viewModel
        if (3 == variableId) {
            setViewModel((com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerIsCallingYouViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerIsCallingYouViewModel ViewModel) {
        // Bit 0x10 is in every mask in executeBindings except the 0x20-only one, so all view-model
        // reads rerun but the click listeners stay as they are. A null model is accepted and binds
        // null text and Uri, false for both button states and GONE for the preview images.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells anything listening to this binding's own properties that property 3, the view
        // model, changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id given to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 isMutVoice, 1 mutedVideo, 2 userPicturePreview, 3 waitingTime. The
        // casts rely on that fixed pairing. A true result asks for a rebind, and unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMutVoice((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelMutedVideo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelUserPicturePreview((androidx.lifecycle.MutableLiveData<android.net.Uri>) object, fieldId);
            case 3 :
                return onChangeViewModelWaitingTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMutVoice(androidx.databinding.ObservableBoolean ViewModelIsMutVoice, int fieldId) {
        // Only a fieldId of 0 marks the value dirty; any other field id returns false and nothing
        // is rebound. Bit 0x1 reruns just the mute-button branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMutedVideo(androidx.databinding.ObservableBoolean ViewModelMutedVideo, int fieldId) {
        // Bit 0x2 reruns the branch for the speaker button's selection and the preview images'
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserPicturePreview(androidx.lifecycle.MutableLiveData<android.net.Uri> ViewModelUserPicturePreview, int fieldId) {
        // Bit 0x4 reloads both preview images from the current Uri.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWaitingTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelWaitingTime, int fieldId) {
        // Bit 0x8 refreshes only the countdown text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits in one locked step. A change that arrives while views
        // are being updated then sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the view model or one of its observables is null.
        java.lang.String viewModelWaitingTimeGetValue = null;
        androidx.databinding.ObservableBoolean viewModelIsMutVoice = null;
        androidx.databinding.ObservableBoolean viewModelMutedVideo = null;
        android.net.Uri viewModelUserPicturePreviewValue = null;
        boolean viewModelIsMutVoiceGet = false;
        androidx.lifecycle.MutableLiveData<android.net.Uri> viewModelUserPicturePreview = null;
        boolean viewModelMutedVideoGet = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelWaitingTime = null;
        com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerIsCallingYouViewModel viewModel = mViewModel;
        int viewModelMutedVideoViewVISIBLEViewGONE = 0;

        // 0x3f covers bits 0 to 5: the four observables, the view model and the full-invalidation
        // bit. If none is set there is nothing to read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a change to isMutVoice sets 0x1. 0x1 & 0x31 is non-zero, but 0x1 & 0x32,
            // 0x34 and 0x38 are all zero, so only this value is read and only the mute button is
            // updated below.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMutVoice
                        viewModelIsMutVoice = viewModel.isMutVoice();
                    }
                    // Registering id 0 again with the current observable, or with null, replaces
                    // the earlier registration. Changes from an observable the view model no
                    // longer returns then stop reaching onFieldChange.
                    updateRegistration(0, viewModelIsMutVoice);

                    if (viewModelIsMutVoice != null) {
                        // read viewModel.isMutVoice.get()
                        viewModelIsMutVoiceGet = viewModelIsMutVoice.get();
                    }
            }
            // True makes both preview images VISIBLE, and false or a null observable makes them
            // GONE. The same boolean sets the speaker button's selected state.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mutedVideo
                        viewModelMutedVideo = viewModel.getMutedVideo();
                    }
                    updateRegistration(1, viewModelMutedVideo);

                    if (viewModelMutedVideo != null) {
                        // read viewModel.mutedVideo.get()
                        viewModelMutedVideoGet = viewModelMutedVideo.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelMutedVideoGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.mutedVideo.get() ? View.VISIBLE : View.GONE
                    viewModelMutedVideoViewVISIBLEViewGONE = ((viewModelMutedVideoGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userPicturePreview
                        viewModelUserPicturePreview = viewModel.getUserPicturePreview();
                    }
                    // LiveData is watched through updateLiveDataRegistration rather than
                    // updateRegistration. getValue may still be null, and that null goes to both
                    // image loaders unchanged.
                    updateLiveDataRegistration(2, viewModelUserPicturePreview);

                    if (viewModelUserPicturePreview != null) {
                        // read viewModel.userPicturePreview.getValue()
                        viewModelUserPicturePreviewValue = viewModelUserPicturePreview.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.waitingTime
                        viewModelWaitingTime = viewModel.getWaitingTime();
                    }
                    // Same pattern for the countdown: a null LiveData or an unset value yields
                    // null text.
                    updateLiveDataRegistration(3, viewModelWaitingTime);

                    if (viewModelWaitingTime != null) {
                        // read viewModel.waitingTime.getValue()
                        viewModelWaitingTimeGetValue = viewModelWaitingTime.getValue();
                    }
            }
        }
        // Listeners are attached only on a full invalidation, including the constructor's pass;
        // setViewModel does not reattach them.
        if ((dirtyFlags & 0x20L) != 0) {

            this.accept.setOnClickListener(mCallback7);
            this.pass.setOnClickListener(mCallback6);
            this.sparkChatCallMuteButton.setOnClickListener(mCallback8);
            this.sparkChatCallSpeakerButton.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countdownTime, viewModelWaitingTimeGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.setSelected(this.sparkChatCallMuteButton, viewModelIsMutVoiceGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.setSelected(this.sparkChatCallSpeakerButton, viewModelMutedVideoGet);
            // Both preview images share one visibility value, so they appear and disappear
            // together.
            this.userPreviewImage.setVisibility(viewModelMutedVideoViewVISIBLEViewGONE);
            this.userPreviewImageBackground.setVisibility(viewModelMutedVideoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Both images get the same Uri, one through loadImage and one through
            // loadBlurRoundedImage.
            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.loadImage(this.userPreviewImage, viewModelUserPicturePreviewValue);
            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.loadBlurRoundedImage(this.userPreviewImageBackground, viewModelUserPicturePreviewValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerIsCallingYouViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        viewModelJavaLangObjectNull = (viewModel) != (null);



        switch(sourceId) {
            // Only the mute and speaker handlers receive the clicked view; pass and accept take no
            // argument.
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.muteBtnClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.clickPass();
                }
                break;
            }
            case 4: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.stopVideoClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.clickAccept();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMutVoice
        flag 1 (0x2L): viewModel.mutedVideo
        flag 2 (0x4L): viewModel.userPicturePreview
        flag 3 (0x8L): viewModel.waitingTime
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.mutedVideo.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.mutedVideo.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
