/*
 * Turns the checked-in attendees query result into a list of CommonProfileData by converting each
 * entry's profileCommonFragment through GraphqlUserProfileData.commonProfile, then hands the list
 * to the callback.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.ui.profile.CommonProfileData

internal class GetCheckedInAttendeesCallback(
    private val callback: (List<CommonProfileData>) -> Unit
): (MeetingCheckedInAttendeesQuery.Data?) -> Unit {
    override fun invoke(data: MeetingCheckedInAttendeesQuery.Data?) {
        val attendees = data?.meetingCheckedInAttendees
        Log.d("GraphqlSparkChat", "Spark chat get the attendees data $attendees")
        // A null attendee list becomes an empty list, so the callback always receives a non-null
        // list.
        callback(attendees?.map {
            GraphqlUserProfileData.commonProfile(it.fragments.profileCommonFragment)
        }?.toMutableList() ?: emptyList())
    }
}
