/*
 * Unpacks the user's check-in state for a meeting and records the checked-in flag in
 * SparkChatCache. It then passes presence, check-in time in milliseconds, status, the video flag
 * and the group to the callback.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.aldevik.tribe.graphql.type.CocktailGroup
import com.aldevik.tribe.ui.sparkchat.SparkChatCache

internal class GetMyCheckInStatusCallback(
    private val meeting: String,
    private val callback: (Boolean, Long, Boolean, Boolean, CocktailGroup?) -> Unit
): (AttendeeMeetingCheckedInQuery.Data?) -> Unit {
    override fun invoke(data: AttendeeMeetingCheckedInQuery.Data?) {
        val present = data?.attendeeMeetingCheckedIn?.present ?: false
        val checkedInTime = data?.attendeeMeetingCheckedIn?.checkedInTime ?: 0
        val status = data?.attendeeMeetingCheckedIn?.checkIn ?: false
        // checkedInTime is in seconds, and a missing value gives 0 ms.
        val time = checkedInTime * 1000L
        // Unlike the other flags, video defaults to true when it is missing.
        val videoEnabled = data?.attendeeMeetingCheckedIn?.videoEnabled ?: true
        val group = data?.attendeeMeetingCheckedIn?.group
        Log.d("GraphqlSparkChat", "Spark chat status request made with present [$present], status [$status] and time [$time] for meeting:${meeting}")
        SparkChatCache.setCheckedIn(meeting, status)
        callback(present, time, status, videoEnabled, group)
    }
}
