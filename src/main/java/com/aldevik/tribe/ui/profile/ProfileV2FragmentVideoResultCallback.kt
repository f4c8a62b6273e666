/*
 * Handles the recorder activity's result. A non-OK result only hides the spinner. RESULT_OK shows
 * the progress bar and uploads the recorded video and thumbnail, parsed as URIs from the view
 * model's output paths. The upload status goes to ProfileV2FragmentUploadResultHandler.
 */
package com.aldevik.tribe.ui.profile

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.aldevik.tribe.R
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.wang.avi.AVLoadingIndicatorView

internal class ProfileV2FragmentVideoResultCallback(
    private val fragment: ProfileV2Fragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val TAG = "ProfileV2Fragment"
        // Any result code other than RESULT_OK, including a cancel, takes the failure branch.
        val isFromDevice = result.resultCode == Activity.RESULT_OK
        if (!isFromDevice) {
            Log.d(TAG, "cropResult, cropResult: fail")
            // Only the spinner is hidden here; the progress bar is left as it was.
            fragment.runOnUiThread { fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide() }
        } else {
            // The !! throws if the fragment's view is gone when the result arrives.
            val prog = fragment.view!!.findViewById<ProgressBar>(R.id.loadingProgress)
            prog.visibility = View.VISIBLE

            val uploadPathVideo = if (isFromDevice) Uri.parse(fragment.videoEditViewModel.outputVideoPath) else fragment.profileData.coverVideoUrl
            val uploadPathThumbnail = if (isFromDevice) Uri.parse(fragment.videoEditViewModel.outputThumbnailPath) else fragment.profileData.coverVideoThumbnail
            Log.d(TAG, "outputVideoPath, :" + fragment.videoEditViewModel.outputVideoPath)
            Log.d(TAG, "outputVideoPath, :" + fragment.videoEditViewModel.outputThumbnailPath)
            // On failure, ProfileV2FragmentUploadFailure hides the progress bar made visible
            // above.
            GraphqlUserProfile().updateHandshakeVideo(
                uploadPathVideo, uploadPathThumbnail,
                ProfileV2FragmentUploadResultHandler(fragment)
            )
        }
    }
}
