/*
 * Turns a VideoChatOthersViewModel into view text, images and visibility for
 * video_chat_item_view_others. Changes arrive by two routes: setVideoChatViewModel and
 * invalidateAll set bits in mDirtyFlags, and the three observed LiveData values (waitingTip,
 * videoMode, joined) call back through onFieldChange, which sets their own bit. requestRebind then
 * leads to executeBindings, which takes and clears the bits under the lock, recomputes only the
 * value groups whose bits are set, re-registers the LiveData observers and writes the results to
 * the views. Profile fields are read from commonProfileData only when the model is replaced or
 * everything is invalidated.
 */
package com.aldevik.tribe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VideoChatItemViewOthersBindingImpl extends VideoChatItemViewOthersBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that carry an id but no binding expression to their slot in the bindings array.
     * Slots 10 to 12 feed profileGroupRoleName, groupmatchfollow and groupmatchfollowing in the
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aldevik.tribe.R.id.profileGroupRoleName, 10);
        sViewsWithIds.put(com.aldevik.tribe.R.id.groupmatchfollow, 11);
        sViewsWithIds.put(com.aldevik.tribe.R.id.groupmatchfollowing, 12);
    }
    /**
     * Root ConstraintLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 0x1 waitingTip, 0x2 videoMode, 0x4 joined, 0x8 view model, 0x10 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VideoChatItemViewOthersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 13 views into an array: slot 0 is the root, slots 1 to 9 are the views written
        // by executeBindings, and slots 10 to 12 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VideoChatItemViewOthersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, one slot for each observed LiveData: 0 waitingTip, 1
        // videoMode, 2 joined.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.aldevik.tribe.widget.SpreadView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Resets each bound view's tag to null once the view has been found.
        this.mboundView0.setTag(null);
        this.othersVideoContainer.setTag(null);
        this.sparkChatCallCoverImage.setTag(null);
        this.sparkChatCallUserHeadline.setTag(null);
        this.sparkChatCallUserName.setTag(null);
        this.sparkChatCallUserPhoto.setTag(null);
        this.spreadView.setTag(null);
        this.supperStarBadge.setTag(null);
        this.waitingJoinView.setTag(null);
        this.waitingTip.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        // Forces a full first pass. The all-ones start value is replaced by 0x10, and every mask
        // in executeBindings includes 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Any partial bits pending before this are covered
                // because 0x10 selects every group.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by the setter or the LiveData
            // callbacks before a pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for the one known id. Any other id returns false, so the caller can tell
        // the variable is not part of this layout.
        boolean variableSet = true;
        // 2 is the id of the videoChatViewModel variable
        if (2 == variableId) {
            setVideoChatViewModel((com.aldevik.tribe.ui.sparkchat.videochat.VideoChatOthersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoChatViewModel(@Nullable com.aldevik.tribe.ui.sparkchat.videochat.VideoChatOthersViewModel VideoChatViewModel) {
        this.mVideoChatViewModel = VideoChatViewModel;
        synchronized(this) {
            // 0x8 is in all four group masks, so a new model, or null, recomputes every value and
            // re-registers every LiveData.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of the @Bindable videoChatViewModel property, whose id is 2.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration in executeBindings.
        // Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoChatViewModelWaitingTip((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVideoChatViewModelVideoMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVideoChatViewModelJoined((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole object
    private boolean onChangeVideoChatViewModelWaitingTip(androidx.lifecycle.LiveData<java.lang.String> VideoChatViewModelWaitingTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class a rebind is needed.
            return true;
        }
        return false;
    }
    private boolean onChangeVideoChatViewModelVideoMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VideoChatViewModelVideoMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoChatViewModelJoined(androidx.lifecycle.LiveData<java.lang.Boolean> VideoChatViewModelJoined, int fieldId) {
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
        // Snapshots and clears the shared flags under the lock. A change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoChatViewModelWaitingTipGetValue = null;
        com.aldevik.tribe.ui.profile.UserData videoChatViewModelGetCommonProfileDataGetUserData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> videoChatViewModelVideoMode = null;
        boolean videoChatViewModelVideoModeGetValue = false;
        java.lang.String videoChatViewModelGetCommonProfileDataHeadline = null;
        com.aldevik.tribe.ui.profile.CommonProfileData videoChatViewModelGetCommonProfileData = null;
        boolean videoChatViewModelGetCommonProfileDataGetUserDataIsVerifyUser = false;
        boolean videoChatViewModelJoinedGetValue = false;
        int videoChatViewModelVideoModeViewVISIBLEViewGONE = 0;
        int videoChatViewModelJoinedViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> videoChatViewModelJoined = null;
        int videoChatViewModelGetCommonProfileDataGetUserDataIsVerifyUserViewVISIBLEViewGONE = 0;
        java.lang.String videoChatViewModelGetCommonProfileDataName = null;
        androidx.lifecycle.LiveData<java.lang.String> videoChatViewModelWaitingTip = null;
        int videoChatViewModelJoinedViewVISIBLEViewGONE = 0;
        android.net.Uri videoChatViewModelGetCommonProfileDataProfileImageMedium = null;
        // Reads the model once. Every group below uses this local copy, so all of them see the
        // same model within a pass.
        com.aldevik.tribe.ui.sparkchat.videochat.VideoChatOthersViewModel videoChatViewModel = mVideoChatViewModel;

        // 0x1f covers every change bit, so this block is skipped only when nothing changed.
        // Example: a joined update alone gives 0x4; the 0x18, 0x19 and 0x1a checks all miss, only
        // the 0x1c group recomputes, and only the four joined-driven visibilities are written.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Profile group, which runs only for a new model (0x8) or a full invalidation (0x10).
            // commonProfileData itself is not observed, so changes inside it show only after one
            // of those.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (videoChatViewModel != null) {
                        // read videoChatViewModel.commonProfileData
                        videoChatViewModelGetCommonProfileData = videoChatViewModel.getCommonProfileData();
                    }

                // A null model or a null profile leaves headline, name and image null and the
                // verify flag false. That clears the texts and hides the badge.
                if (videoChatViewModelGetCommonProfileData != null) {
                    // read videoChatViewModel.commonProfileData.headline
                    videoChatViewModelGetCommonProfileDataHeadline = videoChatViewModelGetCommonProfileData.getHeadline();
                    // read videoChatViewModel.commonProfileData.profileImageMedium
                    videoChatViewModelGetCommonProfileDataProfileImageMedium = videoChatViewModelGetCommonProfileData.getProfileImageMedium();
                    // read videoChatViewModel.commonProfileData.name
                    videoChatViewModelGetCommonProfileDataName = videoChatViewModelGetCommonProfileData.getName();
                    // read videoChatViewModel.commonProfileData.userData
                    videoChatViewModelGetCommonProfileDataGetUserData = videoChatViewModelGetCommonProfileData.getUserData();
                }

                if (videoChatViewModelGetCommonProfileDataGetUserData != null) {
                    // read videoChatViewModel.commonProfileData.userData.isVerifyUser
                    videoChatViewModelGetCommonProfileDataGetUserDataIsVerifyUser = videoChatViewModelGetCommonProfileDataGetUserData.isVerifyUser();
                }
                // Sets branch bits on the local copy only; they are never written back to
                // mDirtyFlags.
                if((dirtyFlags & 0x18L) != 0) {
                    if(videoChatViewModelGetCommonProfileDataGetUserDataIsVerifyUser) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read videoChatViewModelGetCommonProfileDataGetUserDataIsVerifyUser ? View.VISIBLE : View.GONE
                    videoChatViewModelGetCommonProfileDataGetUserDataIsVerifyUserViewVISIBLEViewGONE = ((videoChatViewModelGetCommonProfileDataGetUserDataIsVerifyUser) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // waitingTip group: mask 0x19 adds its own bit 0x1 to the model bit and the
            // full-invalidation bit.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (videoChatViewModel != null) {
                        // read videoChatViewModel.waitingTip
                        videoChatViewModelWaitingTip = videoChatViewModel.getWaitingTip();
                    }
                // Moves slot 0's observer to the current LiveData, or drops it when that is null,
                // so updates from a replaced model no longer reach this binding.
                updateLiveDataRegistration(0, videoChatViewModelWaitingTip);


                if (videoChatViewModelWaitingTip != null) {
                    // read videoChatViewModel.waitingTip.getValue()
                    videoChatViewModelWaitingTipGetValue = videoChatViewModelWaitingTip.getValue();
                }
            }
            // videoMode group, mask 0x1a, with observer slot 1 re-registered below in the same
            // way.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (videoChatViewModel != null) {
                        // read videoChatViewModel.videoMode
                        videoChatViewModelVideoMode = videoChatViewModel.isVideoMode();
                    }
                updateLiveDataRegistration(1, videoChatViewModelVideoMode);


                if (videoChatViewModelVideoMode != null) {
                    // read videoChatViewModel.videoMode.getValue()
                    videoChatViewModelVideoModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(videoChatViewModelVideoMode.getValue());
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(videoChatViewModelVideoModeGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read videoChatViewModelVideoModeGetValue ? View.VISIBLE : View.GONE
                    videoChatViewModelVideoModeViewVISIBLEViewGONE = ((videoChatViewModelVideoModeGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // joined group, mask 0x1c. One value drives two opposite visibilities.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (videoChatViewModel != null) {
                        // read videoChatViewModel.joined
                        videoChatViewModelJoined = videoChatViewModel.getJoined();
                    }
                updateLiveDataRegistration(2, videoChatViewModelJoined);


                if (videoChatViewModelJoined != null) {
                    // read videoChatViewModel.joined.getValue()
                    videoChatViewModelJoinedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(videoChatViewModelJoined.getValue());
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(videoChatViewModelJoinedGetValue) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read videoChatViewModelJoinedGetValue ? View.VISIBLE : View.GONE
                    videoChatViewModelJoinedViewVISIBLEViewGONE = ((videoChatViewModelJoinedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read videoChatViewModelJoinedGetValue ? View.GONE : View.VISIBLE
                    videoChatViewModelJoinedViewGONEViewVISIBLE = ((videoChatViewModelJoinedGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // View writes reuse the compute masks, so each setter runs only when its inputs may have
        // changed.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.othersVideoContainer.setVisibility(videoChatViewModelVideoModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Cover and photo both load from the same profileImageMedium Uri; the cover goes
            // through loadBlurImage.
            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.loadBlurImage(this.sparkChatCallCoverImage, videoChatViewModelGetCommonProfileDataProfileImageMedium);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sparkChatCallUserHeadline, videoChatViewModelGetCommonProfileDataHeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sparkChatCallUserName, videoChatViewModelGetCommonProfileDataName);
            com.aldevik.tribe.ui.databinding.ViewBindingAdaptersKt.loadImage(this.sparkChatCallUserPhoto, videoChatViewModelGetCommonProfileDataProfileImageMedium);
            this.supperStarBadge.setVisibility(videoChatViewModelGetCommonProfileDataGetUserDataIsVerifyUserViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // When joined is true, the photo and spreadView show and the waiting indicator and tip
            // hide. When joined is false, or there is no model, the reverse holds.
            this.sparkChatCallUserPhoto.setVisibility(videoChatViewModelJoinedViewVISIBLEViewGONE);
            this.spreadView.setVisibility(videoChatViewModelJoinedViewVISIBLEViewGONE);
            this.waitingJoinView.setVisibility(videoChatViewModelJoinedViewGONEViewVISIBLE);
            this.waitingTip.setVisibility(videoChatViewModelJoinedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null tip value leaves the TextView empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.waitingTip, videoChatViewModelWaitingTipGetValue);
        }
    }
}
