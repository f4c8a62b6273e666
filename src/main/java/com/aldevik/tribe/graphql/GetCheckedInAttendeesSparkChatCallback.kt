/*
 * Converts the Spark Chat variant of the checked-in attendees result into CommonProfileData
 * through each entry's profileCommonFragment and passes the list to the callback.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.ui.profile.CommonProfileData

internal class GetCheckedInAttendeesSparkChatCallback(
    private val callback: (List<CommonProfileData>) -> Unit
): (MeetingCheckedInAttendeesSparkChatQuery.Data?) -> Unit {
    override fun invoke(data: MeetingCheckedInAttendeesSparkChatQuery.Data?) {
        val attendees = data?.meetingCheckedInAttendees
        Log.d("GraphqlSparkChat", "Spark chat get the attendees data $attendees")
        // When the data or its attendee list is null, the callback gets an empty list instead of
        // null.
        callback(attendees?.map {
            GraphqlUserProfileData.commonProfile(it.fragments.profileCommonFragment)
        }?.toMutableList() ?: emptyList())
    }
}
