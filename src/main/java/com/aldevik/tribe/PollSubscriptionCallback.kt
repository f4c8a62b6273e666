/*
 * Reacts to poll-status subscription events by posting a PollSubscriptionUpdate to the UI thread
 * for each RESPONSE. Other states, the payload and the exception are all ignored.
 */
package com.aldevik.tribe

import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.MeetingPollStatusChangedSubscription

internal class PollSubscriptionCallback(private val fragment: ConferenceTalkFragment) :
    (GraphQLClient.SubscriptionState, MeetingPollStatusChangedSubscription.Data?, ApolloException?) -> Unit {
    override fun invoke(
        state: GraphQLClient.SubscriptionState,
        data: MeetingPollStatusChangedSubscription.Data?,
        exception: ApolloException?
    ) {
        when (state) {
            // The subscription payload is not passed on; PollSubscriptionUpdate is given only the
            // fragment.
            GraphQLClient.SubscriptionState.RESPONSE ->
                fragment.runOnUiThread(PollSubscriptionUpdate(fragment))
            else -> {
            }
        }
    }
}
