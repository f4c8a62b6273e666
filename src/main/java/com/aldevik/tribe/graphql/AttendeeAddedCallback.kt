/*
 * Adapts a subscription listener that gets a state, data and error into a callback that receives
 * only the checked-in attendee payload. Only the RESPONSE state reaches the callback. Other states
 * and the error argument are dropped.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.exception.ApolloException

class AttendeeAddedCallback(
    private val callback: (AttendeeCandidatesAddedSubscription.AttendeeMeetingCheckedIn?) -> Unit
) : (
    GraphQLClient.SubscriptionState,
    AttendeeCandidatesAddedSubscription.Data?,
    ApolloException?
) -> Unit {

    override fun invoke(
        state: GraphQLClient.SubscriptionState,
        data: AttendeeCandidatesAddedSubscription.Data?,
        error: ApolloException?
    ) {
        when (state) {
            GraphQLClient.SubscriptionState.RESPONSE -> {
                try {
                    // Exceptions from the callback are caught here, so they never reach the
                    // subscription client.
                    callback(data?.attendeeMeetingCheckedIn)
                } catch (ex: Exception) {
                    // Errors thrown by the callback are ignored
                }
            }

            else -> {
            }
        }
    }
}
