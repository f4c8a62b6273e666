/*
 * On each RESPONSE of the groupfie-generated subscription, passes the payload to the optional
 * callback; other states, errors and responses without a payload make no call.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.exception.ApolloException

internal class CocktailGroupfieGeneratedCallback(
    private val callback: ((CocktailGroupfieGeneratedSubscription.CocktailGroupfieGenerated) -> Unit)?
) : Function3<GraphQLClient.SubscriptionState, CocktailGroupfieGeneratedSubscription.Data?, ApolloException?, Unit> {
    override fun invoke(
        state: GraphQLClient.SubscriptionState,
        data: CocktailGroupfieGeneratedSubscription.Data?,
        e: ApolloException?,
    ) {
        when (state) {
            GraphQLClient.SubscriptionState.RESPONSE -> {
                // Needs both a payload and a callback; if either is null, nothing is invoked.
                data?.cocktailGroupfieGenerated?.let { p ->
                    callback?.invoke(p)
                }
            }
            else -> {}
        }
    }
}
