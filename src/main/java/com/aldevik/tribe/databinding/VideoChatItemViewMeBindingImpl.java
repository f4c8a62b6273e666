/*
 * Keeps a self-view item in step with a VideoChatSelfViewModel. It shows or hides the video
 * container from the model's isVideoMode LiveData and loads the model's medium profile image into
 * both a blurred and a plain icon. setVideoChatViewModel, invalidateAll and the LiveData callback
 * set bits in mDirtyFlags under synchronized(this) and request a rebind. executeBindings takes and
 * clears the bits and runs only the sections whose mask they match. Only isVideoMode is observed,
 * so the images refresh when the model is replaced or everything is invalidated, but not when
 * profile data inside the same model changes.
 */
package com.aldevik.tribe.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VideoChatItemViewMeBindingImpl extends VideoChatItemViewMeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only selfVoiceContainer is found by ID, in slot 4; slots 0 to 3 hold the root and the views
     * that take expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aldevik.tribe.R.id.selfVoiceContainer, 4);
    }
    /**
     * The root FrameLayout from slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public VideoChatItemViewMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4, cover the views this binding maps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VideoChatItemViewMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed LiveData fields, with isVideoMode at local ID 0. The
        // slots map as 3 to selfVideoContainer, 4 to selfVoiceContainer, 1 to userBlurIcon and 2
        // to userIcon.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selfVideoContainer.setTag(null);
        this.userBlurIcon.setTag(null);
        this.userIcon.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which both masks 0x7 and 0x6 include, so the first pass evaluates
        // visibility and loads the images.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of the videoChatViewModel variable
        if (2 == variableId) {
            setVideoChatViewModel((com.aldevik.tribe.ui.sparkchat.videochat.VideoChatSelfViewModel) variable);
        }
        else {
            // Any other ID returns false, telling a generic caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoChatViewModel(@Nullable com.aldevik.tribe.ui.sparkchat.videochat.VideoChatSelfViewModel VideoChatViewModel) {
        this.mVideoChatViewModel = VideoChatViewModel;
        synchronized(this) {
            // Bit 0x2 is in both 0x7 and 0x6, so a new model re-reads isVideoMode and reloads the
            // profile image.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isVideoMode LiveData registered in executeBindings; any other ID
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoChatViewModelIsVideoMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoChatViewModelIsVideoMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VideoChatViewModelIsVideoMode, int fieldId) {
        // Only a BR._all change sets bit 0x1. That bit is in mask 0x7 but not 0x6, so a video-mode
        // update changes visibility and leaves the images alone.
        if (fieldId == com.aldevik.tribe.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step lets a change made during the update
        // schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.aldevik.tribe.ui.profile.CommonProfileData videoChatViewModelCommonProfileData = null;
        java.lang.Boolean videoChatViewModelIsVideoModeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> videoChatViewModelIsVideoMode = null;
        boolean videoChatViewModelIsVideoModeInt8Int0 = false;
        android.net.Uri videoChatViewModelCommonProfileDataGetProfileImageMedium = null;
        com.aldevik.tribe.ui.sparkchat.videochat.VideoChatSelfViewModel videoChatViewModel = mVideoChatViewModel;
        int videoChatViewModelIsVideoModeGetValueViewVISIBLEViewGONE = 0;

        // Mask 0x7 covers an isVideoMode update, a new model or a full pass.
        if ((dirtyFlags & 0x7L) != 0) {


                if (videoChatViewModel != null) {
                    // read videoChatViewModel.isVideoMode
                    videoChatViewModelIsVideoMode = videoChatViewModel.isVideoMode();
                }
                // Passing null when no model is set drops the observer on a previous model's
                // LiveData.
                updateLiveDataRegistration(0, videoChatViewModelIsVideoMode);


                if (videoChatViewModelIsVideoMode != null) {
                    // read videoChatViewModel.isVideoMode.getValue()
                    videoChatViewModelIsVideoModeGetValue = videoChatViewModelIsVideoMode.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(videoChatViewModel.isVideoMode.getValue())
                videoChatViewModelIsVideoModeInt8Int0 = androidx.databinding.ViewDataBinding.safeUnbox(videoChatViewModelIsVideoModeGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(videoChatViewModelIsVideoModeInt8Int0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(videoChatViewModel.isVideoMode.getValue()) ? View.VISIBLE : View.GONE
                videoChatViewModelIsVideoModeGetValueViewVISIBLEViewGONE = ((videoChatViewModelIsVideoModeInt8Int0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x6 leaves out the isVideoMode bit. With no model or no profile data, the URI stays
        // null.
        if ((dirtyFlags & 0x6L) != 0) {


                if (videoChatViewModel != null) {
                    // read videoChatViewModel.commonProfileData
                    videoChatViewModelCommonProfileData = videoChatViewModel.getCommonProfileData();
                }


                if (videoChatViewModelCommonProfileData != null) {
                    // read videoChatViewModel.commonProfileData.profileImageMedium
                    videoChatViewModelCommonProfileDataGetProfileImageMedium = videoChatViewModelCommonProfileData.getProfileImageMedium();
                }
        }
        // safeUnbox maps a null value to false, so the container is GONE whenever the model, the
        // LiveData or its value is null, and VISIBLE only for true.
        if ((dirtyFlags & 0x7L) != 0) {

            this.selfVideoContainer.setVisibility(videoChatViewModelIsVideoModeGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both icons get the same URI, one through the blur loader and one through the plain
            // loader, and a null URI is passed on unchanged.
            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.loadBlurImage(this.userBlurIcon, videoChatViewModelCommonProfileDataGetProfileImageMedium);
            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.loadImage(this.userIcon, videoChatViewModelCommonProfileDataGetProfileImageMedium);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoChatViewModel.isVideoMode
        flag 1 (0x2L): videoChatViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): videoChatViewModel.isVideoMode.getValue()? View.VISIBLE : View.GONE
        flag 4 (0x10L): videoChatViewModel.isVideoMode.getValue()? View.VISIBLE : View.GONE
    flag mapping end*/
}
