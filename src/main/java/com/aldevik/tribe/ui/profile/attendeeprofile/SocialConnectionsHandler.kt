/*
 * Receives follower counts as a callback and passes them, through SocialConnectionsUiAction, to
 * the fragment's UI thread for display.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.ui.profile.UserSocialData

internal class SocialConnectionsHandler(val fragment: AttendeeProfileFragment) : (UserSocialData) -> Unit {
    override fun invoke(result: UserSocialData) {
        fragment.runOnUiThread(SocialConnectionsUiAction(this, result))
    }
}
