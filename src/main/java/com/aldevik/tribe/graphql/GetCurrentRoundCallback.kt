/*
 * Builds the current Spark Chat round for a meeting in two steps. The current-round query result
 * arrives here, then a network-only next-round query is issued, and both results are combined
 * inside its callback. Start and end times are scaled from seconds to milliseconds. The time the
 * following round begins comes from the next round's start, or is estimated from the current end
 * plus a duration. Each built round is stored in SparkChatCache for the meeting before the
 * callback runs. The callback gets null when current-round fields are missing.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.sparkchat.ServerTime
import com.aldevik.tribe.ui.sparkchat.SparkChatCache
import com.aldevik.tribe.ui.sparkchat.SparkChatRoundData

internal class GetCurrentRoundCallback(
    private val meeting: String,
    private val callback: (SparkChatRoundData?) -> Unit
): (AttendeeMeetingCurrentRoundQuery.Data?) -> Unit {
    override fun invoke(data: AttendeeMeetingCurrentRoundQuery.Data?) {
        // Kept under another name because the inner invoke's own parameter, also named data,
        // shadows this one.
        val itOut = data
        val callNextRound = object : (AttendeeMeetingNextRoundQuery.Data?) -> Unit {
            override fun invoke(data: AttendeeMeetingNextRoundQuery.Data?) {
                val it = itOut?.attendeeMeetingCurrentRound
                val startTime = it?.startTime
                val endTime = it?.endTime
                val roundID = it?.roundID
                val currentTime = it?.currentTime
                val topic = it?.topic
                val meetingRoundID = it?.meetingRoundID
                Log.e("GraphqlSparkChat", "Spark chat current round request made with [$startTime, $endTime, $roundID] for meeting:${meeting}")

                // Server clock seconds become milliseconds; this update runs even when the round
                // fields later turn out incomplete.
                currentTime?.let {
                    ServerTime.update(currentTime.unix * 1000L)
                }

                if (startTime != null && endTime != null && roundID != null && meetingRoundID != null) {
                    // Next round's start in seconds; it is null when the next-round result or its
                    // start time is missing, and then the following start is estimated.
                    val currentStartTime = data?.attendeeMeetingNextRound?.startTime
                    if (currentStartTime == null) {
                        // A round cached earlier for this meeting supplies duringTime, which is
                        // added to the end in milliseconds; e.g. endTime 1000 s and duringTime
                        // 60000 give 1060000.
                        val cached = SparkChatCache.getCachedCurrentRound(meeting)
                        if (cached != null) {
                            val roundData = SparkChatRoundData(
                                startTime * 1000L,
                                endTime * 1000L,
                                roundID,
                                endTime * 1000L + cached.duringTime,
                                true,
                                topic,
                                false,
                                meetingRoundID
                            )
                            SparkChatCache.setCachedCurrentRound(meeting, roundData)
                            callback(roundData)
                        } else {
                            // With nothing cached, cocktailDuring is scaled by 1000 and added;
                            // e.g. endTime 1000 s and cocktailDuring 300 give 1300000.
                            val roundData = SparkChatRoundData(
                                startTime * 1000L,
                                endTime * 1000L,
                                roundID,
                                endTime * 1000L + UserStorage.cocktailDuring * 1000,
                                true,
                                topic,
                                false,
                                meetingRoundID
                            )
                            SparkChatCache.setCachedCurrentRound(meeting, roundData)
                            callback(roundData)
                        }
                    } else {
                        // A known next start is used directly, and the seventh argument is true
                        // instead of false.
                        val roundData = SparkChatRoundData(
                            startTime * 1000L,
                            endTime * 1000L,
                            roundID,
                            currentStartTime * 1000L,
                            true,
                            topic,
                            true,
                            meetingRoundID
                        )
                        SparkChatCache.setCachedCurrentRound(meeting, roundData)
                        callback(roundData)
                    }
                } else {
                    // A missing start, end, roundID or meetingRoundID yields null, and nothing is
                    // cached.
                    callback(null)
                }
            }
        }
        // Results reach the callback only through callNextRound, after this next-round query
        // answers.
        GraphQLClient.queryNetworkOnly(AttendeeMeetingNextRoundQuery(meeting), callNextRound)
    }

}
