/*
 * Reports only the checked-in flag, treating a null result or field as false, without touching
 * SparkChatCache.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.aldevik.tribe.common.orFalse

internal class GetMyCheckInStatusCacheCallback(
    private val callback: (Boolean) -> Unit
): (AttendeeMeetingCheckedInQuery.Data?) -> Unit {
    override fun invoke(data: AttendeeMeetingCheckedInQuery.Data?) {
        Log.d("GraphqlSparkChat", "Spark chat status cache request made")
        callback(data?.attendeeMeetingCheckedIn?.checkIn.orFalse())
    }
}
