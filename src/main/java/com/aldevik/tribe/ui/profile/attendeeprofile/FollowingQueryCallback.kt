/*
 * Sets the follow toggle from the server's following status on the UI thread and enables it once
 * the state is known; nothing changes if the fragment has no view.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import com.aldevik.tribe.R
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.FollowingQuery
import com.aldevik.tribe.widget.CheckableTextView

internal class FollowingQueryCallback(private val fragment: AttendeeProfileFragment) : (FollowingQuery.Data) -> Unit {
    override fun invoke(data: FollowingQuery.Data) {
        fragment.runOnUiThread {

            fragment.view?.findViewById<CheckableTextView>(R.id.text_follow)?.isEnabled = true
            fragment.view?.findViewById<CheckableTextView>(R.id.text_follow)?.isChecked = data.isFollowing.isFollowing
        }
    }
}
