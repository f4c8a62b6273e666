/*
 * Checks the video the user picked and starts scaling and rotating it if it is acceptable. The
 * checks run in order: the URI must resolve to a non-empty path, the duration must be at least
 * 3000, and the size must not exceed 100 MB. Each failure shows an error, and the size case uses a
 * message dialog. A passing video shows the progress bar, blocks window touches and goes to
 * FFmpegUtil with a VideoScaleCallback that undoes both.
 */
package com.aldevik.tribe.ui.profile.profileedit

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog

import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.show
import com.aldevik.tribe.ui.upload.FFmpegUtil
import com.aldevik.tribe.ui.upload.VideoUriUtil

class VideoPickResultCallback(
    internal val selector: VideoPermissionResultHandler
) : ActivityResultCallback<Uri> {
    override fun onActivityResult(uri: Uri?) {
        // A null URI means the picker closed without a choice, and nothing happens.
        if (uri != null) {
            val path =
                VideoUriUtil.getPath(
                    this.selector.fragment.requireContext(),
                    uri
                )
            // The size is divided by 1024 twice before it is compared with 100, so in bytes 105 ×
            // 1024 × 1024 gives 105 and is rejected.
            if (path.isNullOrEmpty()) {
                Toaster.error(this.selector.fragment.requireContext(), "can`t get the right path")
            } else if (VideoUriUtil.getDuration(
                    this.selector.fragment.requireContext(),
                    uri
                ) < 3000
            ) {
                Toaster.error(this.selector.fragment.requireContext(), "video is too short")
            } else if (VideoUriUtil.getSize(
                    this.selector.fragment.requireContext(),
                    uri
                ) / 1024 / 1024 > 100
            ) {
                // Videos larger than 100 MB are rejected with a message dialog
                val deleteView = LayoutInflater.from(this.selector.fragment.requireContext())
                    .inflate(R.layout.alert_dialog_only_message, null)
                val deleteDialog =
                    AlertDialog.Builder(this.selector.fragment.requireContext())
                        .setView(deleteView)
                        .create()
                deleteDialog.show()
                // The OK button only closes the dialog, and the picked video is dropped.
                deleteView.findViewById<View>(R.id.btnOK).setOnClickListener {
                    deleteDialog.dismiss()
                }
            } else {
                this.selector.fragment.view!!.findViewById<ProgressBar>(R.id.progressBar)
                    .show()
                // Touches stay blocked until VideoScaleCallback clears them after processing.
                this.selector.fragment.videoEditViewModel.disableWindowTouchState(this.selector.fragment)
                FFmpegUtil.scaleAndRotateVideo(
                    path,
                    this.selector.fragment.requireContext(),
                    VideoScaleCallback(this)
                )
            }
        }
    }
}
