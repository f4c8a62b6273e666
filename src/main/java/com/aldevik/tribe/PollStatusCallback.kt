/*
 * Reacts to the ongoing-poll result and ignores every status except ONGOING. For an ongoing poll
 * it sets the fragment's isPoll flag, which also suppresses the automatic share-link dialog in
 * LatestShareLinkUpsertCallback. It then shows the results if the user already voted, or the
 * voting form if not, and makes the poll caption visible either way.
 */
package com.aldevik.tribe

import android.view.View
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.OnGoingMeetingPollQuery
import com.aldevik.tribe.graphql.type.PollStatus
import com.aldevik.tribe.widget.SuperTextView

internal class PollStatusCallback(
    private val fragment: ConferenceTalkFragment
) : (OnGoingMeetingPollQuery.OnGoingMeetingPoll) -> Unit {
    override fun invoke(it: OnGoingMeetingPollQuery.OnGoingMeetingPoll) {
        // Other statuses leave isPoll and the poll caption unchanged; nothing here resets them.
        when (it.poll.status) {
            PollStatus.ONGOING ->
                fragment.apply {
                    try {
                        runOnUiThread {
                            isPoll = true
                            if (it.voted) {
                                showPollResult(it)
                                requireView().findViewById<SuperTextView>(R.id.polltext).visibility =
                                    View.VISIBLE
                            } else {
                                showNewVote(it)
                                requireView().findViewById<SuperTextView>(R.id.polltext).visibility =
                                    View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            else -> {
            }
        }
    }
}
