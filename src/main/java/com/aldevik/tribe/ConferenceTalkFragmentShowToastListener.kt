/*
 * Responds to a click that may carry a co-hosting invitation. With no invitation it opens the talk
 * room attendee list sheet. With one it shows a dialog that asks the user to accept co-hosting.
 * Acceptance is passed to ConferenceTalkFragmentCoHostAcceptCallback with this listener and the
 * invitation.
 */
package com.aldevik.tribe

import com.aldevik.tribe.graphql.fragment.MeetingCoHosting
import com.aldevik.tribe.ui.talk.joinasspeakerew.OnViewClickListener
import com.aldevik.tribe.widget.CommonDialog

internal class ConferenceTalkFragmentShowToastListener(internal val fragment : ConferenceTalkFragment) : OnViewClickListener {

    override fun onClickView( cohosting: MeetingCoHosting?) {
        // A null talkRoomAttendeeListFragment means nothing is shown.
        if(cohosting==null)fragment.talkRoomAttendeeListFragment?.show( fragment.childFragmentManager, "TalkRoomAttendeeListFragment")
        else{
            val firstName = cohosting.coHostingUserProfile.fragments.profileCommonFragment.firstName
            val lastName = cohosting.coHostingUserProfile.fragments.profileCommonFragment.lastName
            // Each part is trimmed, then the joined string is trimmed again, so "Ann " plus ""
            // gives "Ann" with no trailing space.
            val hostName = "${(firstName as CharSequence).trim()} ${(lastName as CharSequence).trim()}".trim()
            CommonDialog( fragment.requireContext() )
                .setTitle( fragment.context!!.resources.getString(R.string.talk_invite_to_connect) )
                .setContent( fragment.context!!.resources.getString(R.string.mobileSpeaker_alert_accept_cohosting, hostName) )
                .setPositiveText( fragment.context!!.resources.getString(R.string.text_accept) )
                .setPositiveBtnBgTint(R.color.purple)
                .setNegativeText( fragment.context!!.resources.getString(R.string.text_action_cancel) )
                .setPositiveCallback( ConferenceTalkFragmentCoHostAcceptCallback(this, cohosting))
                .show()
        }


    }
}
