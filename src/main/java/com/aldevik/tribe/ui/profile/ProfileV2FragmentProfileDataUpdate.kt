/*
 * Runs on the UI thread through QueryCommonProfileCallback. Both paths clear the touch-disable
 * flag and hide the loading bar.
 */
package com.aldevik.tribe.ui.profile

import android.widget.ProgressBar
import com.aldevik.tribe.R
import com.aldevik.tribe.common.clearDisableTouchWindowFlag
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.data.storage.UserStorage

/**
 * Applies the fetched profile data to the fragment.
 */
internal class ProfileV2FragmentProfileDataUpdate(
    private val fragment: ProfileV2Fragment,
    private val data: CommonProfileData?
) : () -> Unit {
    override fun invoke() {
        // Null data leaves profileData unchanged and only ends the loading state.
        if (data == null) {
            fragment.clearDisableTouchWindowFlag()
            fragment.view?.findViewById<ProgressBar>(R.id.loadingProgress)?.hide()
            return
        }
        fragment.profileData = data
        // Only the user's own profile is written to UserStorage.
        if (data.isMe) {
            UserStorage.setProfileCommonAndConference(data)
        }
        fragment.clearDisableTouchWindowFlag()
        // If the view is gone, the data is still stored, but contents are not set up.
        val view = fragment.view ?: return
        view.findViewById<ProgressBar>(R.id.loadingProgress).hide()
        fragment.setupProfileContents()
    }
}
