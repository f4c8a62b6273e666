/*
 * Passes the checked-in count from the query result to the callback, using 0 when the data or any
 * field along the path is null.
 */
package com.aldevik.tribe.graphql

import android.util.Log

internal class GetAttendeeCountCallback(
    private val meeting: String,
    private val callback: (Int) -> Unit
): (MeetingCheckedInCountQuery.Data?) -> Unit {
    override fun invoke(data: MeetingCheckedInCountQuery.Data?) {
        val count = data?.meetingCheckedInCount?.count ?: 0
        Log.e("GraphqlSparkChat", "Spark chat checked-in count request made with count [$count] for meeting:${meeting}")
        callback(count)
    }
}
