/*
 * Maps the past-matches query into a list of common profiles and a map from user ID to said-hi
 * time. It logs the result count and hands both collections to the callback in one call. A missing
 * result gives an empty list and an empty map, and the callback still runs.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.ui.profile.CommonProfileData

/**
 * callback for [GraphqlSparkChat.myPastMatches]
 * - returns the matched profiles and their said-hi times by user id
 */
class PastMatchesCallback(
    private val meeting: String,
    private val callback: (List<CommonProfileData>, Map<Int, Int?>) -> Unit
) : (AttendeeMeetingMatchedQuery.Data?) -> Unit {

    override fun invoke(status: AttendeeMeetingMatchedQuery.Data?) {
        val matched = status?.attendeeMeetingMatched ?: emptyList()
        Log.e("GraphqlSparkChat", "Spark chat past matches request made with results [${matched.size}] for meeting:$meeting")

        var profiles = mutableListOf<CommonProfileData>()
        var timestamps = mutableMapOf<Int, Int?>()

        matched.forEach {
            val round = it.roundID
            val profile = it.profile
            val userProfileData = GraphqlUserProfileData.commonProfile(profile.fragments.profileCommonFragment)

            profiles.add(userProfileData)
            // The map is keyed by userId, so a user matched in several rounds keeps one entry with
            // the last said-hi time. The profile list keeps every occurrence.
            timestamps[userProfileData.userId] = it.saidHiTime
        }

        callback(profiles, timestamps)
    }
}
