/*
 * Routes an upload status. SUCCESS schedules ProfileV2FragmentDelayedRefresh on the main looper,
 * and any other status runs ProfileV2FragmentUploadFailure on the UI thread.
 */
package com.aldevik.tribe.ui.profile

import android.os.Handler
import android.os.Looper
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.type.ResponseStatus

internal class ProfileV2FragmentUploadResultHandler(
    private val fragment: ProfileV2Fragment
) : (ResponseStatus) -> Unit {
    override fun invoke(status: ResponseStatus) {
        if (status == ResponseStatus.SUCCESS) {
            // The refresh waits 2000 ms and then checks that the view still exists before
            // fetching.
            Handler(Looper.getMainLooper()).postDelayed(
                ProfileV2FragmentDelayedRefresh(fragment),
                2000
            )
        } else {
            fragment.runOnUiThread(ProfileV2FragmentUploadFailure(fragment))
        }
    }
}
