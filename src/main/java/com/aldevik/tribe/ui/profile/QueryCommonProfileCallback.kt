/*
 * Logs the queried profile data verbosely. It then hands the data, null included, to
 * ProfileV2FragmentProfileDataUpdate on the UI thread.
 */
package com.aldevik.tribe.ui.profile

import android.util.Log
import com.aldevik.tribe.common.runOnUiThread

internal class QueryCommonProfileCallback(
    private val fragment: ProfileV2Fragment
) : (CommonProfileData?) -> Unit {
    override fun invoke(data: CommonProfileData?) {
        val TAG = "ProfileV2Fragment"
        Log.v(TAG, "Profile data to display:" + data)
        fragment.runOnUiThread(ProfileV2FragmentProfileDataUpdate(fragment, data))
    }
}
