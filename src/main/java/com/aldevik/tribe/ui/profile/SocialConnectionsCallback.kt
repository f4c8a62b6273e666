package com.aldevik.tribe.ui.profile

import com.aldevik.tribe.common.runOnUiThread

/**
 * Receives the logged-in user's social counts and fills the counters on the UI thread.
 */
internal class SocialConnectionsCallback(
        private val fragment: ProfileV2Fragment
) : (UserSocialData) -> Unit {
    override fun invoke(result: UserSocialData) {
        fragment.runOnUiThread(UserSocialConnectionsAction(fragment, result))
    }
}
