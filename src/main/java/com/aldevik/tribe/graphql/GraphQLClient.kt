/*
 * Builds one lazily created ApolloClient and wraps its query, mutation and subscription calls in
 * callback helpers that mostly reduce each outcome to data or null. Every HTTP request passes
 * through an OkHttp interceptor that adds a bearer token from UserStorage when one is stored, and
 * the same OkHttpClient also carries the subscription websocket. The query helpers differ only in
 * the HTTP cache policy applied over a disk cache in the app's cache directory.
 * queryCacheThenNetwork chains a cache-only call to a network-only call. The await extension turns
 * any ApolloCall into a suspending call for coroutine code.
 */
package com.aldevik.tribe.graphql

import com.aldevik.tribe.data.storage.UserStorage
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloQueryCall
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.cache.http.ApolloHttpCache
import com.apollographql.apollo.cache.http.DiskLruHttpCacheStore
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.subscription.SubscriptionConnectionParams
import com.apollographql.apollo.subscription.SubscriptionConnectionParamsProvider
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import splitties.init.appCtx
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The one ApolloClient of the app and the callback forms the Graphql* helpers call it through.
 *
 * Callbacks run on Apollo's dispatcher threads, not on the main thread: callers that touch views
 * hop over with runOnUiThread, and view models use postValue.
 */
object GraphQLClient {
    /**
     * These are used only when the system properties tribe.graphql.url and tribe.graphql.ws.url
     * are unset.
     */
    private const val DEFAULT_SERVER_URL = "http://localhost:4000/graphql"
    private const val DEFAULT_SUBSCRIPTION_URL = "ws://localhost:4000/subscriptions"
    private const val HTTP_CACHE_DIR = "apollo_http_cache"
    /**
     * 10L * 1024 * 1024 = 10,485,760 bytes. The L suffix keeps the product a Long.
     */
    private const val HTTP_CACHE_SIZE = 10L * 1024 * 1024

    /**
     * RESPONSE carries data, FAILURE carries the exception and COMPLETED carries neither. Both
     * onCompleted and onTerminated report COMPLETED.
     */
    enum class SubscriptionState {
        RESPONSE, FAILURE, COMPLETED
    }

    /**
     * Built on the first get() call. Kotlin's default lazy is synchronized, so concurrent first
     * calls build only one client, and appCtx must already be initialized by then.
     */
    private val apolloClient: ApolloClient by lazy {
        // The token is read per request, so a login or logout takes effect without a new client.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = UserStorage.getToken()
                // A null or empty token sends the request unchanged, with no Authorization header.
                val request = if (token.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                chain.proceed(request)
            }
            .build()
        // The URLs are read once, when the client is built, so later changes to the property are
        // ignored.
        ApolloClient.builder()
            .serverUrl(System.getProperty("tribe.graphql.url") ?: DEFAULT_SERVER_URL)
            .okHttpClient(okHttpClient)
            .httpCache(ApolloHttpCache(DiskLruHttpCacheStore(File(appCtx.cacheDir, HTTP_CACHE_DIR), HTTP_CACHE_SIZE)))
            .defaultHttpCachePolicy(HttpCachePolicy.NETWORK_FIRST)
            .subscriptionTransportFactory(
                WebSocketSubscriptionTransport.Factory(
                    System.getProperty("tribe.graphql.ws.url") ?: DEFAULT_SUBSCRIPTION_URL,
                    okHttpClient
                )
            )
            .subscriptionConnectionParams(SubscriptionConnectionParamsProvider {
                // The token is read each time the provider is asked for connection params, not
                // when the client is built.
                SubscriptionConnectionParams(mapOf("Authorization" to "Bearer ${UserStorage.getToken()}"))
            })
            .build()
    }

    fun get(): ApolloClient = apolloClient

    /**
     * The client's default policy: network first, the cached answer when the network fails.
     */
    fun <D : Operation.Data, T, V : Operation.Variables> query(query: Query<D, T, V>, callback: (T?) -> Unit) {
        // No policy is set here, so the client default NETWORK_FIRST applies.
        enqueue(get().query(query), callback)
    }

    fun <D : Operation.Data, T, V : Operation.Variables> queryNetworkOnly(query: Query<D, T, V>, callback: (T?) -> Unit) {
        // NETWORK_ONLY skips reading the cache.
        enqueue(get().query(query).httpCachePolicy(HttpCachePolicy.NETWORK_ONLY), callback)
    }

    /**
     * Null when nothing is cached for this query.
     */
    fun <D : Operation.Data, T, V : Operation.Variables> queryCacheOnly(query: Query<D, T, V>, callback: (T?) -> Unit) {
        enqueue(get().query(query).httpCachePolicy(HttpCachePolicy.CACHE_ONLY), callback)
    }

    fun <D : Operation.Data, T, V : Operation.Variables> queryCache(query: Query<D, T, V>, callback: (T?) -> Unit) {
        // CACHE_FIRST returns the cached answer when present and otherwise goes to the network.
        enqueue(get().query(query).httpCachePolicy(HttpCachePolicy.CACHE_FIRST), callback)
    }

    /**
     * The callback fires with the cached answer when there is one, then with the network answer.
     * A network failure gives null only when the cache gave nothing.
     */
    fun <D : Operation.Data, T, V : Operation.Variables> queryCacheThenNetwork(query: Query<D, T, V>, callback: (T?) -> Unit) {
        get().query(query).httpCachePolicy(HttpCachePolicy.CACHE_ONLY).enqueue(object : ApolloCall.Callback<T>() {
            override fun onResponse(response: Response<T>) {
                val cached = response.data
                // A cache miss with no data skips the callback, so the caller hears only from the
                // network.
                if (cached != null) callback(cached)
                fromNetwork(cached != null)
            }

            override fun onFailure(e: ApolloException) {
                // A failed cache read counts as no answer, so a later network failure still
                // reports null.
                fromNetwork(false)
            }

            // answered decides whether a network failure is reported. For example, a cache hit
            // followed by a dropped network calls back once, with the cached data only.
            private fun fromNetwork(answered: Boolean) {
                get().query(query).httpCachePolicy(HttpCachePolicy.NETWORK_ONLY).enqueue(object : ApolloCall.Callback<T>() {
                    override fun onResponse(response: Response<T>) {
                        // Every network response is forwarded, even with null data, so a caller
                        // can receive cached data and then null.
                        callback(response.data)
                    }

                    override fun onFailure(e: ApolloException) {
                        if (!answered) callback(null)
                    }
                })
            }
        })
    }

    /**
     * The default callback is empty, for fire-and-forget mutations.
     */
    fun <D : Operation.Data, T, V : Operation.Variables> mutate(mutation: Mutation<D, T, V>, callback: (T?) -> Unit = {}) {
        get().mutate(mutation).enqueue(object : ApolloCall.Callback<T>() {
            override fun onResponse(response: Response<T>) {
                callback(response.data)
            }

            override fun onFailure(e: ApolloException) {
                // Transport failures collapse to null, which cannot be told apart from a response
                // without data.
                callback(null)
            }
        })
    }

    /**
     * The whole response (data and errors) or the exception, so callers can show the server's
     * message.
     */
    fun <D : Operation.Data, T, V : Operation.Variables> mutateWithError(
        mutation: Mutation<D, T, V>,
        callback: (Response<T>?, ApolloException?) -> Unit
    ) {
        get().mutate(mutation).enqueue(object : ApolloCall.Callback<T>() {
            override fun onResponse(response: Response<T>) {
                callback(response, null)
            }

            override fun onFailure(e: ApolloException) {
                callback(null, e)
            }
        })
    }

    /**
     * The returned call stays open until the caller cancels it.
     */
    fun <D : Operation.Data, T, V : Operation.Variables> subscribe(
        query: Subscription<D, T, V>,
        callback: (SubscriptionState, T?, ApolloException?) -> Unit
    ): ApolloSubscriptionCall<T> {
        val call = get().subscribe(query)
        // execute starts the subscription at once; the callback may fire before the call is
        // returned.
        call.execute(object : ApolloSubscriptionCall.Callback<T> {
            override fun onResponse(response: Response<T>) {
                callback(SubscriptionState.RESPONSE, response.data, null)
            }

            override fun onFailure(e: ApolloException) {
                callback(SubscriptionState.FAILURE, null, e)
            }

            override fun onCompleted() {
                callback(SubscriptionState.COMPLETED, null, null)
            }

            // The transport went away (socket closed): the subscription has ended.
            override fun onTerminated() {
                callback(SubscriptionState.COMPLETED, null, null)
            }

            // Connecting is not reported to the callback.
            override fun onConnected() {
            }
        })
        return call
    }

    /**
     * Shared by the single-shot query helpers. Both a failure and a response without data reach
     * the callback as null.
     */
    private fun <T> enqueue(call: ApolloQueryCall<T>, callback: (T?) -> Unit) {
        call.enqueue(object : ApolloCall.Callback<T>() {
            override fun onResponse(response: Response<T>) {
                callback(response.data)
            }

            override fun onFailure(e: ApolloException) {
                callback(null)
            }
        })
    }
}

/**
 * Suspends until the call answers; a failed call throws its ApolloException.
 */
suspend fun <T> ApolloCall<T>.await(): Response<T> = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    // The call is enqueued only after the cancellation handler is registered, so cancelling the
    // coroutine cancels the call.
    enqueue(object : ApolloCall.Callback<T>() {
        override fun onResponse(response: Response<T>) {
            // Once the coroutine has been cancelled, a late answer is dropped instead of resuming
            // it.
            if (continuation.isActive) continuation.resume(response)
        }

        override fun onFailure(e: ApolloException) {
            if (continuation.isActive) continuation.resumeWithException(e)
        }
    })
}
