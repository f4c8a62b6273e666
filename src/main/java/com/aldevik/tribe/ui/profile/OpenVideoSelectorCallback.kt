/*
 * A yes/no callback: on true it closes the bottom sheet, opens the system content picker for
 * videos and checks the picked file before passing its path to the fragment's video editing flow.
 * On false it shows the select-video permission warning instead. The checks run in order: a
 * non-empty resolved path, a duration of at least 3000 from VideoUriUtil.getDuration, then a size
 * of at most 100 MB. A file that fails a check stops the flow with an error toast or, for size, a
 * message dialog.
 */
package com.aldevik.tribe.ui.profile

import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.ui.upload.VideoUriUtil
import timber.log.Timber

class OpenVideoSelectorCallback(
        private val fragment: ProfileV2Fragment,
        private val dismissBottomSheetDialog: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isSelected: Boolean) {
        if (isSelected) {
            dismissBottomSheetDialog()
            // The launcher is registered on every accepted call, under one key of the activity's
            // registry. Its handler ignores a null uri, which means the pick was cancelled.
            val activityLauncher =
                    fragment.requireActivity().activityResultRegistry.register("openVideoSelector", ActivityResultContracts.GetContent()) { uri ->
                        if (uri != null) {
                            // Get absolute file path from Android video Uri
                            val realPath = VideoUriUtil.getPath(fragment.requireContext(), uri)
                            if (!realPath.isNullOrEmpty()) {
                                val duration = VideoUriUtil.getDuration(fragment.requireContext(),
                                        uri)
                                // Durations below 3000 stop here with an error, while exactly 3000
                                // passes on to the size check.
                                if (duration < 3000) {
                                    Toaster.error(fragment.requireContext(),
                                            "video is too short")
                                } else {
                                    // Get size of the video in MB from Android video Uri
                                    val sizeInMb =
                                            VideoUriUtil.getSize(fragment.requireContext(), uri) / 1024 / 1024
                                    // sizeInMb is getSize divided by 1024 twice, so 157286400
                                    // becomes 150, which is over the limit below.
                                    Timber.i("video path: $realPath and size : $sizeInMb")

                                    // Over 100 shows a message-only dialog and the editor is not
                                    // opened; exactly 100 is accepted.
                                    if (sizeInMb > 100) {
                                        val dialogView = LayoutInflater.from(
                                                fragment.requireContext()).inflate(
                                                R.layout.alert_dialog_only_message, null)

                                        val dialog = AlertDialog.Builder(
                                                fragment.requireContext())
                                                .setView(dialogView)
                                                .create()
                                        dialog.show()

                                        // The OK button is looked up in this dialog's own inflated
                                        // view, so it dismisses only this dialog.
                                        dialogView.findViewById<View>(
                                                R.id.btnOK)
                                                .setOnClickListener { dialog.dismiss() }
                                    } else {
                                        // Only this branch hands the path on, to the fragment's
                                        // video editing step.
                                        fragment.toVideoEdit(realPath)
                                    }
                                }
                            } else {
                                // A null or empty resolved path ends the flow here with an error.
                                Toaster.error(fragment.requireContext(),
                                        "can`t get the right path")
                            }
                        }
                    }
            // The MIME filter admits any video type; the result arrives in the handler registered
            // above.
            activityLauncher.launch("video/*")
        } else {
            // The picker is not opened here, and the bottom sheet is left open because
            // dismissBottomSheetDialog is not called.
            Toaster.warning(fragment.mContext, R.string.app_permission_select_video)
        }
    }
}
