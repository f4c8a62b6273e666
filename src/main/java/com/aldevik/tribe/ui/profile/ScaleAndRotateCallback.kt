/*
 * Takes a picked video's path and opens the video edit activity with output video and thumbnail
 * paths generated by the fragment's view model. When the editor reports success, it shows the
 * loading bar and sends both outputs to updateHandshakeVideo. A SUCCESS status triggers a profile
 * refetch after 1000 ms, and any other status hides the bar, clears the touch-disable flag and
 * reports failure. When the editor reports false, it only hides the bar and clears the flag.
 */
package com.aldevik.tribe.ui.profile

import android.net.Uri
import android.os.Handler
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.clearDisableTouchWindowFlag
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.show
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.type.ResponseStatus

internal class ScaleAndRotateCallback(private val fragment: ProfileV2Fragment) : (String) -> Unit {
    override fun invoke(videoRealPath: String) {
        (fragment.activity as ComponentActivity).navigateToVideoEditActivity(
                fragment.videoEditViewModel.generateOutputVideoPath(fragment.requireContext()),
                fragment.videoEditViewModel.generateOutputThumbnailPath(fragment.requireContext()),
                videoRealPath
        ) { isUploadSuccess ->
            if (isUploadSuccess) {
                // The fragment's view is force-unwrapped, so the fragment must still have a view
                // when the editor returns.
                fragment.view!!.findViewById<ProgressBar>(R.id.loadingProgress)
                        .show()
                // Inside this branch isUploadSuccess is true, so the view model's output paths are
                // the ones parsed.
                val videoUri =
                        if (isUploadSuccess) Uri.parse(fragment.videoEditViewModel.outputVideoPath)
                        else fragment.profileData.coverVideoUrl
                val thumbnailUri =
                        if (isUploadSuccess) Uri.parse(
                                fragment.videoEditViewModel.outputThumbnailPath
                        ) else fragment.profileData.coverVideoThumbnail
                GraphqlUserProfile().updateHandshakeVideo(videoUri, thumbnailUri) {
                    // The response is handled on the UI thread because it touches views and
                    // creates a Handler.
                    fragment.runOnUiThread {
                        if (it == ResponseStatus.SUCCESS) {
                            // Handler() takes the current thread's looper, here the UI thread, so
                            // the refetch runs there after 1000 ms.
                            Handler().postDelayed({
                                fragment.fetchServerValues(false, true)
                            }, 1000)
                        } else {
                            // On failure the window is made touchable again before the bar is
                            // hidden.
                            fragment.clearDisableTouchWindowFlag()
                            fragment.view!!.findViewById<ProgressBar>(
                                    R.id.loadingProgress
                            ).hide()
                            Toaster.error(fragment.requireContext(), "upload failed")
                        }
                    }
                }
            } else {
                fragment.view!!.findViewById<ProgressBar>(R.id.loadingProgress)
                        .hide()
                fragment.clearDisableTouchWindowFlag()
            }
        }
    }
}
