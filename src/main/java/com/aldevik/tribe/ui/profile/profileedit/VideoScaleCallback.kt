/*
 * Runs with the processed video's path once FFmpegUtil finishes. It hides the progress bar and
 * lifts the window touch block set before processing. It then opens the video edit activity with
 * output video and thumbnail paths from the view model, the processed path, and a
 * VideoEditNavigationCallback wrapping this object.
 */
package com.aldevik.tribe.ui.profile.profileedit

import android.widget.ProgressBar

import androidx.activity.ComponentActivity

import com.aldevik.tribe.R
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.ui.profile.navigateToVideoEditActivity

class VideoScaleCallback(
    internal val callback: VideoPickResultCallback
) : (String) -> Unit {
    override fun invoke(videoRealPath: String) {
        callback.selector.fragment.view!!
            .findViewById<ProgressBar>(R.id.progressBar).hide()
        this.callback.selector.fragment.videoEditViewModel.clearDisableWindowTouchState(
            callback.selector.fragment
        )
        (callback.selector.fragment.activity as ComponentActivity).navigateToVideoEditActivity(
            callback.selector.fragment.videoEditViewModel.generateOutputVideoPath(
                this.callback.selector.fragment.requireContext()
            ),
            callback.selector.fragment.videoEditViewModel.generateOutputThumbnailPath(
                this.callback.selector.fragment.requireContext()
            ),
            videoRealPath,
            VideoEditNavigationCallback(this)
        )
    }
}
