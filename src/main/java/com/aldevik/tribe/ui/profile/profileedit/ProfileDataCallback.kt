/*
 * Receives loaded profile data and stores it on the fragment, also caching it in user storage when
 * it is the user's own profile. After a one-second delay on the UI thread, it hides the spinner,
 * rebuilds the profile content, dismisses the dialog and reports the save.
 */
package com.aldevik.tribe.ui.profile.profileedit

import android.os.Handler

import com.aldevik.tribe.R
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.profile.CommonProfileData

import com.wang.avi.AVLoadingIndicatorView

class ProfileDataCallback(private val fragment: ProfileEditFragment) : (CommonProfileData?) -> Unit {

    override fun invoke(profileData: CommonProfileData?) {
        // Null data is ignored entirely.
        if (profileData != null) {

            // Data equal to what the fragment already holds causes no refresh.
            if (profileData == fragment.profileData) return

            fragment.profileData = profileData
            if (profileData.isMe) {
                UserStorage.setProfileCommon(profileData)
            }

            fragment.runOnUiThread {
                Handler().postDelayed({
                    // Nothing is updated if the fragment lost its view during the delay.
                    val view = fragment.view ?: return@postDelayed
                    view.findViewById<AVLoadingIndicatorView>(R.id.spin_loader)
                        .hide()
                    fragment.setupCommonProfileContent()
                    fragment.dialog?.dismiss()
                    fragment.onProfileEditCallback?.onProfileSaved(true)
                }, 1000)
            }
        }
    }
}
