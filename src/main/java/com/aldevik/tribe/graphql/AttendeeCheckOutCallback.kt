/*
 * Reduces the checked-out subscription to the ID of the departing user. On the RESPONSE state the
 * ID is forwarded, and other states and the error are ignored.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.exception.ApolloException

internal class AttendeeCheckOutCallback(
    private val callback: (String?) -> Unit
) : (
    GraphQLClient.SubscriptionState,
    AttendeeMeetingCheckedOutSubscription.Data?,
    ApolloException?
) -> Unit {

    override fun invoke(
        state: GraphQLClient.SubscriptionState,
        data: AttendeeMeetingCheckedOutSubscription.Data?,
        error: ApolloException?
    ) {
        when (state) {
            GraphQLClient.SubscriptionState.RESPONSE -> {
                val checkOut = data?.attendeeMeetingCheckedOut
                // The ID is null when the data or its check-out field is missing. Unlike the
                // check-in adapter, callback exceptions here are not caught.
                val userID = checkOut?.userID

                callback(userID)
            }

            else -> {
            }
        }
    }
}
