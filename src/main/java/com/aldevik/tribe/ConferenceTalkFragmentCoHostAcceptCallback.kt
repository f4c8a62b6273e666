/*
 * Handles a click on any view by passing the co-hosting user's profile ID and the co-hosting
 * record's ID to the owner fragment's clickAccept; the clicked view is ignored.
 */
package com.aldevik.tribe

import android.view.View
import com.aldevik.tribe.graphql.fragment.MeetingCoHosting

internal class ConferenceTalkFragmentCoHostAcceptCallback(
    private val owner: ConferenceTalkFragmentShowToastListener,
    private val meetingCoHosting: MeetingCoHosting
) : (View) -> Unit {
    override fun invoke(it: View) {
        owner.fragment.clickAccept(
            meetingCoHosting.coHostingUserProfile.fragments.profileCommonFragment.userId,
            meetingCoHosting.id
        )
    }
}
