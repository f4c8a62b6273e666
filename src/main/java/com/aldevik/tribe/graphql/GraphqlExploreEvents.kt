/*
 * Fetches conference lists for the explore and profile screens and converts each GraphQL
 * conference fragment into ConferenceData through GraphqlConferenceData.convert. Explore, featured
 * and landing-page queries are callback based. User conferences come either from a callback query
 * or from suspend calls that the first-page loader runs in sequence inside a coroutine. Null or
 * failed responses usually become empty lists and null page info, so callers mostly see an empty
 * result rather than an error.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.graphql.model.GraphqlConferenceData
import com.aldevik.tribe.graphql.type.ExploreConferenceType
import com.aldevik.tribe.graphql.type.UserConferencesScope
import com.aldevik.tribe.ui.profileeventlist.ConferenceFirstPageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val DEBUG_TAG = "GraphqlExploreEvents"

object GraphqlExploreEvents {


    fun exploreUpcomingConferences(
        cursor: String = "",
        callback: (List<ConferenceData>, String) -> Unit
    ) {
        exploreConferences(cursor, ExploreConferenceType.UPCOMING, callback)
    }

    fun explorePastConferences(
        cursor: String = "",
        callback: (List<ConferenceData>, String) -> Unit
    ) {
        exploreConferences(cursor, ExploreConferenceType.PAST, callback)
    }

    /**
     * A null response, missing conferences or missing endCursor becomes an empty list and an empty
     * cursor, so the callback is invoked whenever the query lambda runs. The endCursor handed to
     * the callback is the value to pass back as cursor for the following page.
     */
    private fun exploreConferences(
        cursor: String = "",
        type: ExploreConferenceType,
        callback: (List<ConferenceData>, String) -> Unit
    ) {
        val query = ExploreConferencesQuery(cursor, type)

        GraphQLClient.queryCacheThenNetwork(query) {
            val conferenceGraphql = it?.exploreConferences
            val conferences = conferenceGraphql?.conferences?.map { conference ->
                GraphqlConferenceData.convert(
                    conference.fragments.conferenceFragment
                )
            } ?: emptyList()
            val toNextPageCursor = conferenceGraphql?.endCursor ?: ""
            Log.d(
                "GraphqlExploreEvents",
                "Explore Conference request made with count [${conferences.size}], cursor [$cursor] and data [${conferences}]"
            )
            callback.invoke(conferences, toNextPageCursor)
        }
    }

    fun featureConferences(callback: (List<ConferenceData>) -> Unit) {
        GraphQLClient.queryNetworkOnly(FeatureConferencesQuery()) {
            val featureConferences = it?.featureConferences?.map {
                val imageUri = it.image.fragments.imageFragment.url.asUri()
                // Featured entries carry only id, title and cover image. rid is left empty and
                // both times are 0, so time-based sorting or formatting gets nothing useful from
                // them.
                ConferenceData(
                    id = it.conferenceID,
                    rid = "",
                    title = it.title,
                    startTime = 0,
                    endTime = 0,
                    coverPhoto = imageUri
                )
            } ?: emptyList()
            callback.invoke(featureConferences)
        }
    }

    /**
     * The callback is skipped when the response has no landing-page conference fragment.
     */
    fun LandingPageConference(conferenceId: Int, callback: (ConferenceData) -> Unit) {
        GraphQLClient.queryNetworkOnly(LandingPageConferenceQuery(Input.optional(conferenceId))) {
            it?.landingPageConference?.fragments?.conferenceFragment?.let { conference ->
                callback(GraphqlConferenceData.convert(conference))
            }

        }
    }

    /**
     * Loads the first page of ongoing, upcoming and past conferences on Dispatchers.IO. As a
     * result, firstPageCallback runs on that background dispatcher, and callers that touch the UI
     * must switch threads themselves. Each scope uses an empty start cursor and the same pageSize.
     */
    fun queryAllFirstPageUserConferences(
        viewModelScope: CoroutineScope,
        userId: String,
        userRid: String,
        pageSize: Int,
        firstPageCallback: (ConferenceFirstPageData) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            (queryUserConferencesSync(
                userId,
                userRid,
                pageSize,
                "",
                UserConferencesScope.ONGOING
            )).let {
                // These awaits start only after the ongoing request has finished. The three
                // requests never overlap, and the total wait is the sum of all three.
                val upcomingConferences = queryUserConferencesSync(
                    userId,
                    userRid,
                    pageSize,
                    "",
                    UserConferencesScope.UPCOMING
                )
                val pastConferences = queryUserConferencesSync(
                    userId,
                    userRid,
                    pageSize,
                    "",
                    UserConferencesScope.PAST
                )
                // A failed scope collapses to null page info and an empty list through
                // dealWithData, so the callback still fires once with the other scopes intact.
                val upcomingInfoAndData = dealWithData(upcomingConferences)
                val pastInfoAndData = dealWithData(pastConferences)
                val ongoingInfoAndData = dealWithData(it)
                // ConferenceFirstPageData takes ongoing, then past, then upcoming, each as page
                // info followed by the list. Swapping these pairs hands one scope's data to
                // another.
                firstPageCallback.invoke(
                    ConferenceFirstPageData(
                        ongoingInfoAndData.first,
                        ongoingInfoAndData.second,
                        pastInfoAndData.first,
                        pastInfoAndData.second,
                        upcomingInfoAndData.first,
                        upcomingInfoAndData.second
                    )
                )
                Log.d("queryFirstPageDatas", "upcoming:${upcomingConferences}\n past:${pastConferences}")
            }
        }
    }

    /**
     * Returns null page info and an empty list when the response is null, carries errors, lacks
     * userConferences or has null nodes. Errors are checked before the data is used. Otherwise
     * null nodes are dropped before conversion, so nodes [a, null, b] give two conferences along
     * with the server's page info.
     */
    private fun dealWithData(userConferencesQuery: Response<UserConferencesQuery.Data>?): Pair<UserConferencesQuery.PageInfo?, List<ConferenceData>> {
        if (userConferencesQuery==null) return Pair(null, emptyList())
        val data = userConferencesQuery.data
        if (userConferencesQuery.hasErrors()) {
            Log.e("EventViewModel", "${userConferencesQuery.errors}")
            return Pair(null, emptyList())
        }
        val userConferences = data?.userConferences
        if (userConferences == null) {
            Log.e("queryUserConferences", "userConferences is null")
            return Pair(null, emptyList())
        }
        val nodes = userConferences.nodes
        if (nodes == null) {
            return Pair(null, emptyList())
        }

        val filteredNodes = nodes.filterNotNull().map {
            GraphqlConferenceData.convert(
                it.fragments.conferenceFragment
            )
        }
        return Pair(userConferences.pageInfo, filteredNodes)
    }

    /**
     * Runs the same UserConferencesQuery as queryUserConferences but suspends on await with a
     * network-first cache policy and returns the raw response. Any exception is logged and
     * reported as null, which dealWithData turns into an empty page.
     */
    suspend fun queryUserConferencesSync(
        userId: String,
        userRid: String,
        pageSize: Int,
        startCursor: String,
        userConferencesScope: UserConferencesScope,
    ): Response<UserConferencesQuery.Data>? {
        return try {
            val rid: Input<String?> =
                if (startCursor.isEmpty()) Input.absent() else Input.optional(startCursor)
            // When userRid is given, the query sends userID "0" together with userRID. Otherwise
            // it sends userId and leaves userRID absent. An empty startCursor leaves after absent.
            val actualUserId = if (userRid.isNotEmpty()) "0" else userId
            val actualUserRid: Input<String?> = if (userRid.isNotEmpty()) Input.optional(userRid) else Input.absent()
            val queryCall = GraphQLClient.get().query(
                UserConferencesQuery(
                    after = rid,
                    before = Input.absent(),
                    first = Input.optional(pageSize),
                    last = Input.absent(),
                    scope = userConferencesScope,
                    userID = actualUserId,
                    userRID = actualUserRid
                )
            ).httpCachePolicy(HttpCachePolicy.NETWORK_FIRST)
            queryCall.await()
        } catch (e: Exception) {
            Log.e("queryUserConferencesSync", e.toString())
            null
        }
    }

    /**
     * Callback form of the same query. The result passed to the callback is always wrapped in
     * Result.success.
     */
    fun queryUserConferences(
        userId: String,
        userRid: String,
        pageSize: Int,
        startCursor: String,
        userConferencesScope: UserConferencesScope,
        userConferenceCallback: (Result<List<ConferenceData>>, UserConferencesQuery.PageInfo?) -> Unit
    ) {
        val actualUserId = if (userRid.isNotEmpty()) "0" else userId
        val actualUserRid: Input<String?> = if (userRid.isNotEmpty()) Input.optional(userRid) else Input.absent()
        val rid: Input<String?> =
            if (startCursor.isEmpty()) Input.absent() else Input.optional(startCursor)
        GraphQLClient.query(
            UserConferencesQuery(
                after = rid,
                before = Input.absent(),
                first = Input.optional(pageSize),
                last = Input.absent(),
                scope = userConferencesScope,
                userID = actualUserId,
                userRID = actualUserRid
            )
        ) {
            val userConferences = it?.userConferences
            // A missing userConferences is only logged, and the callback is never called. Null
            // nodes, by contrast, report an empty success together with the page info.
            if (userConferences == null) {
                Log.e("queryUserConferences", "userConferences is null")
            } else {
                val nodes = userConferences.nodes
                if (nodes == null) {
                    userConferenceCallback.invoke(Result.success(emptyList()), userConferences.pageInfo)
                } else {
                    val filteredNodes = nodes.filterNotNull().map {
                        GraphqlConferenceData.convert(
                            it.fragments.conferenceFragment
                        )
                    }
                    userConferenceCallback.invoke(Result.success(filteredNodes), userConferences.pageInfo)
                }
            }
        }
    }
}
