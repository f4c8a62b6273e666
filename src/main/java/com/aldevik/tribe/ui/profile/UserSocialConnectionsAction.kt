/*
 * Fills the following, followers and contacts counters from a UserSocialData result. Each counter
 * then opens UserListsActivity for the signed-in user, with the matching list type and count. All
 * views are looked up through the fragment's current view on every access.
 */
package com.aldevik.tribe.ui.profile

import com.aldevik.tribe.R
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.widget.SuperTextView

class UserSocialConnectionsAction(
        private val fragment: ProfileV2Fragment,
        private val reusult: UserSocialData?
) : () -> Unit {
    override fun invoke() {
        // Nothing to update when the counter views are not present
        fragment.view?.findViewById<SuperTextView>(R.id.textFollowers) ?: return

        // Only textFollowers is checked above; reusult and the other views are force-unwrapped, so
        // a null reusult throws here.
        fragment.view!!.findViewById<SuperTextView>(R.id.textFollowing).text =
                reusult!!.followings.toString()
        fragment.view!!.findViewById<SuperTextView>(R.id.textFollowers).text =
                reusult.followers.toString()
        fragment.view!!.findViewById<SuperTextView>(R.id.textContacts).text =
                reusult.contacts.toString()

        // The listeners capture reusult, so a later tap passes the counts shown now, not newer
        // ones.
        fragment.view!!.findViewById<SuperTextView>(R.id.textFollowing)
                .setOnClickListener {
                    // context is null once the fragment is detached, and the tap is then ignored.
                    fragment.context?.let {
                        // userId is turned into a string while userRID is passed as is; both are
                        // read from LoginStatus when the tap happens.
                        UserListsActivity.launch(
                                it,
                                LoginStatus.userId.toString(),
                                LoginStatus.userRID,
                                UserListsActivity.USERSTYPE.FOLLOWING,
                                reusult.followings
                        )
                    }
                }

        fragment.view!!.findViewById<SuperTextView>(R.id.textFollowers)
                .setOnClickListener {
                    fragment.context?.let {
                        UserListsActivity.launch(
                                it,
                                LoginStatus.userId.toString(),
                                LoginStatus.userRID,
                                UserListsActivity.USERSTYPE.FOLLOWERS,
                                reusult.followers
                        )
                    }
                }
        fragment.view!!.findViewById<SuperTextView>(R.id.textContacts)
                .setOnClickListener {
                    fragment.context?.let {
                        UserListsActivity.launch(
                                it,
                                LoginStatus.userId.toString(),
                                LoginStatus.userRID,
                                UserListsActivity.USERSTYPE.CONTACTS,
                                reusult.contacts
                        )
                    }
                }
    }
}
