/*
 * Converts the random checked-in attendees query into common profile data in server order and
 * delivers the list to the callback exactly once.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.ui.profile.CommonProfileData

/**
 * callback for [GraphqlSparkChat.getRandomAttendees]
 * - returns a list of [CommonProfileData]
 */
internal class RandomAttendeesCallback(
    private val callback: (List<CommonProfileData>) -> Unit
) : (AttendeeCandidatesRandomGetQuery.Data?) -> Unit {

    override fun invoke(data: AttendeeCandidatesRandomGetQuery.Data?) {
        val attendeesRandom = data?.meetingCheckedInAttendeesRandom
        Log.d("GraphqlSparkChat", "Spark chat get the random attendees data $attendeesRandom")
        val profiles = attendeesRandom
            ?.map {
                GraphqlUserProfileData.commonProfile(it.fragments.profileCommonFragment)
            }?.toMutableList() ?: emptyList()
        callback(profiles)
    }
}
