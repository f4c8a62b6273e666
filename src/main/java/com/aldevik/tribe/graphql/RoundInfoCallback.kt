/*
 * Forwards each RESPONSE of the round-updated subscription to the callback, passing null when the
 * data or its round field is missing; other states and errors are dropped without any call.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.exception.ApolloException

internal class RoundInfoCallback (
    /** Callback for spark chat round updates */
    private val callback: (CocktailPartyRoundUpdatedSubscription.CocktailPartyRoundUpdated?) -> Unit
) : Function3<GraphQLClient.SubscriptionState, CocktailPartyRoundUpdatedSubscription.Data?, ApolloException?, Unit> {

    override fun invoke(
        state: GraphQLClient.SubscriptionState,
        data: CocktailPartyRoundUpdatedSubscription.Data?,
        exception: ApolloException?
    ) {
        when (state) {
            GraphQLClient.SubscriptionState.RESPONSE -> {
                callback(data?.cocktailPartyRoundUpdated)
            }
            else -> {
            }
        }
    }
}
