/*
 * Fills the profile's following and follower counts from UserSocialData and makes each count open
 * UserListsActivity for its list. SocialConnectionsHandler queues this action on the UI thread,
 * and the action reaches the fragment through that handler.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import android.view.View
import com.aldevik.tribe.R
import com.aldevik.tribe.ui.profile.UserListsActivity
import com.aldevik.tribe.ui.profile.UserSocialData
import com.aldevik.tribe.widget.SuperTextView

internal class SocialConnectionsUiAction(private val handler: SocialConnectionsHandler,
                        private val result: UserSocialData) : () -> Unit {
    override fun invoke() {
        val fragment = handler.fragment
        // Nothing is updated if the view is gone or lacks textFollowing; the lines below assume
        // the view is present.
        if (fragment.view?.findViewById<SuperTextView>(R.id.textFollowing) == null) return
        fragment.view!!.findViewById<SuperTextView>(R.id.textFollowing).text = result.followings.toString()
        fragment.view!!.findViewById<SuperTextView>(R.id.textFollowers).text = result.followers.toString()
        // Each listener keeps this result, so the count passed to UserListsActivity is the one
        // shown when bound: 12 followings stays 12 until a new result rebinds.
        fragment.view!!.findViewById<SuperTextView>(R.id.textFollowing).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // A tap after the fragment has lost its context is ignored.
                        fragment.context?.let { context ->
                            UserListsActivity.launch(context, fragment.oldUserId, fragment.userRId, UserListsActivity.USERSTYPE.FOLLOWING, result.followings)
                        }
                    }
                })

        fragment.view!!.findViewById<SuperTextView>(R.id.textFollowers).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        fragment.context?.let { context ->
                            UserListsActivity.launch(context, fragment.oldUserId, fragment.userRId, UserListsActivity.USERSTYPE.FOLLOWERS, result.followers)
                        }
                    }
                })
    }
}
