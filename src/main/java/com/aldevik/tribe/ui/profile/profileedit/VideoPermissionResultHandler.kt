/*
 * Runs when the video permission request resolves. If granted, it dismisses the bottom sheet and
 * launches a content picker for any video type, handing the chosen URI to VideoPickResultCallback.
 * If denied, it shows a warning toast.
 */
package com.aldevik.tribe.ui.profile.profileedit

import androidx.activity.result.contract.ActivityResultContracts

import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster

class VideoPermissionResultHandler(
    internal val fragment: ProfileEditFragment,
    private val dismissBottomSheetDialog: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            dismissBottomSheetDialog.invoke()
            this.fragment
                .registerForActivityResult(
                    ActivityResultContracts.GetContent(),
                    VideoPickResultCallback(this)
                )
                .launch("video/*")
        } else {
            Toaster.warning(this.fragment.mContext, R.string.app_permission_select_video)
        }
    }
}
