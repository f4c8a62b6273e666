/*
 * Takes an unfollow mutation result and runs UnfollowResultAction with it on the fragment's UI
 * thread.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.UnfollowMutation

internal class UnfollowResultHandler(val fragment: AttendeeProfileFragment) : (UnfollowMutation.Data) -> Unit {
    override fun invoke(it: UnfollowMutation.Data) {
        fragment.runOnUiThread(UnfollowResultAction(this, it))
    }
}
