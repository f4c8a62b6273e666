/*
 * Ends the loading state after a failed handshake video upload. It hides the spinner and the
 * progress bar, logs the failure and shows a server error toast.
 */
package com.aldevik.tribe.ui.profile

import android.util.Log
import android.widget.ProgressBar
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.hide
import com.wang.avi.AVLoadingIndicatorView

internal class ProfileV2FragmentUploadFailure(
    private val fragment: ProfileV2Fragment
) : () -> Unit {
    override fun invoke() {
        // Requires the fragment's view; the !! throws if it is gone.
        fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide()
        fragment.view!!.findViewById<ProgressBar>(R.id.loadingProgress).hide()
        val TAG = "ProfileV2Fragment"
        Log.d(TAG, "updateHandshakeVideo:fail")
        Toaster.error(fragment.mContext, "server error")
    }
}
