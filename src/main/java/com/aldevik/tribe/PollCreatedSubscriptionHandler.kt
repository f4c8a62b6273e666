/*
 * Shows a newly created poll when the poll-created subscription delivers a RESPONSE, and ignores
 * every other state. On the UI thread it sets isPoll, hands the poll to showNewVoteSub and makes
 * the poll text visible. PollClosedAction undoes this state.
 */
package com.aldevik.tribe

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.MeetingPollCreatedSubscription
import com.aldevik.tribe.widget.SuperTextView

internal class PollCreatedSubscriptionHandler(
    private val fragment: ConferenceTalkFragment
) : (GraphQLClient.SubscriptionState, MeetingPollCreatedSubscription.Data?, ApolloException?) -> Unit {
    override fun invoke(
        state: GraphQLClient.SubscriptionState,
        data: MeetingPollCreatedSubscription.Data?,
        error: ApolloException?
    ) {
        when (state) {
            GraphQLClient.SubscriptionState.RESPONSE -> {
                try {
                    fragment.runOnUiThread {
                        // Nothing happens unless data is present and the layout contains pollbtn.
                        // view!! throws if the fragment has no view when the block runs.
                        if (data != null && fragment.view!!.findViewById<LinearLayoutCompat>(
                                R.id.pollbtn
                            ) != null
                        ) {
                            fragment.isPoll = true
                            fragment.showNewVoteSub(data.meetingPollCreated)
                            fragment.view!!.findViewById<SuperTextView>(R.id.polltext)
                                .setVisibility(View.VISIBLE)
                        }
                    }
                } catch (e: Exception) {
                    // Failures while posting to the UI thread are ignored.
                }
            }
            else -> {
                return
            }
        }
    }
}
