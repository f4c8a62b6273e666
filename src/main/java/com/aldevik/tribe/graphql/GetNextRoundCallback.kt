/*
 * Builds the upcoming Spark Chat round for a meeting. The current-round result arrives first, then
 * a network-only next-round query runs, and its callback combines the two results. Server times
 * are in seconds and are scaled to milliseconds. The next round's start and end fill the round,
 * while the current round's end goes in the fourth slot. The fifth argument is false here, unlike
 * in the current-round builder. Nothing is cached, and the callback gets null if any needed field
 * is missing.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.aldevik.tribe.ui.sparkchat.ServerTime
import com.aldevik.tribe.ui.sparkchat.SparkChatRoundData
import java.util.Date

internal class GetNextRoundCallback(
    private val meeting: String,
    private val callback: (SparkChatRoundData?) -> Unit
): (AttendeeMeetingCurrentRoundQuery.Data?) -> Unit {
    override fun invoke(data: AttendeeMeetingCurrentRoundQuery.Data?) {
        val itOut = data
        val callNextRound = object : (AttendeeMeetingNextRoundQuery.Data?) -> Unit {
            override fun invoke(data: AttendeeMeetingNextRoundQuery.Data?) {
                val it = data?.attendeeMeetingNextRound
                val startTime = it?.startTime
                val endTime = it?.endTime
                val roundID = it?.roundID
                val currentTime = it?.currentTime
                val topic = it?.topic
                val meetingRoundID = it?.meetingRoundID
                Log.e("GraphqlSparkChat", "Spark chat next round request made with [$startTime, $endTime, $roundID] for meeting:${meeting}" +
                        "  now" + Date().time)

                currentTime?.let {
                    ServerTime.update(currentTime.unix * 1000L)
                }

                // The current round's end time is checked here as well, because the branch below
                // force-unwraps it.
                if (startTime == null || endTime == null || roundID == null || itOut?.attendeeMeetingCurrentRound?.endTime == null || meetingRoundID == null) {
                    callback(null)
                } else {
                    callback(
                        SparkChatRoundData(
                            startTime * 1000L,
                            endTime * 1000L,
                            roundID,
                            itOut?.attendeeMeetingCurrentRound?.endTime!! * 1000L,
                            false,
                            topic,
                            true,
                            meetingRoundID
                        )
                    )
                }
            }

        }
        GraphQLClient.queryNetworkOnly(AttendeeMeetingNextRoundQuery(meeting), callNextRound)
    }

}
