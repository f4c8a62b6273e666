/*
 * Wraps GraphQLClient mutation and subscription calls so callers get one uniform callback of
 * (success, error message, data). mutationWithError turns Apollo's response/exception pair into
 * that triple. subscriptionWithError maps each subscription state onto it and returns the call
 * from GraphQLClient.subscribe. Success is true only when data is present, and the error message
 * may be null on failure.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.exception.ApolloException
import io.sentry.core.Sentry
import timber.log.Timber

fun <D : Operation.Data, V : Operation.Variables> mutationWithError(
        mutation : Mutation<D, D, V>, resultCallBack: (Boolean, String?, D?) -> Unit) {

    // A null response means the call failed, so the exception's message, possibly null, becomes
    // the error text.
    val callBack: (Response<D>?, ApolloException?) -> Unit = { response, exception ->
        if (response == null) {
            resultCallBack(false, exception?.message, null)
        } else {
            if (response.data() == null) {
                // A response without data is a failure, reported with the message of the first
                // entry in errors, or null when errors is null.
                resultCallBack(false, response.errors?.get(0)?.message, null)
            } else {
                val r = response.data()
                if (r == null) {
                    Sentry.captureException(Throwable(mutation.name().name() + " result is null"))
                } else {
                    resultCallBack(true, null, r)
                }
            }
        }
    }
    GraphQLClient.mutateWithError(mutation, callBack)
}

fun <D : Operation.Data, V : Operation.Variables> subscriptionWithError(
        subscribe : Subscription<D, D, V>,
        resultCallBack: (Boolean, String?, D?) -> Unit): ApolloSubscriptionCall<D>
{
    val callBack = {
        state: GraphQLClient.SubscriptionState, response: D?, exception: ApolloException? ->
        when (state) {
            // A RESPONSE event whose data is null is still reported as a failure, with the fixed
            // text "data is null".
            GraphQLClient.SubscriptionState.RESPONSE -> {
                if (response != null) {
                    resultCallBack(true, null, response)
                } else {
                    resultCallBack(false, "data is null", null)
                }
            }
            GraphQLClient.SubscriptionState.FAILURE -> {
                resultCallBack(false, exception?.message, null)
            }
            // Completion is only logged, so resultCallBack is never called and callers get no
            // signal that the stream ended.
            GraphQLClient.SubscriptionState.COMPLETED -> {
                Timber.i(subscribe.name().name() + " state:" + state + " data:" + response + " exception:" + exception)
            }
        }
    }
    return GraphQLClient.subscribe(subscribe, callBack)
}
