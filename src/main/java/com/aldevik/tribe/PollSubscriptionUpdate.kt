package com.aldevik.tribe

import com.aldevik.tribe.graphql.GetPollOptionQuery

/**
 * Refreshes the poll after its status changed: the poll screens are closed, then the ongoing poll
 * is asked for again, and PollStatusCallback shows it if it is still open.
 */
internal class PollSubscriptionUpdate(private val fragment: ConferenceTalkFragment) : () -> Unit {
    override fun invoke() {
        PollClosedAction(fragment).invoke()
        GetPollOptionQuery.getPoll(fragment.mTalkData.meetingId.toString(), PollStatusCallback(fragment))
    }
}
