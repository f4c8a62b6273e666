/*
 * Handles the result of a current-match query for the matching room. It stops at once if the
 * activity is no longer active. With no user or meeting, it starts a timer whose argument depends
 * on cancelMatching and records a failed match. With both present, it rejects matches more than
 * four minutes old by server time. Otherwise it holds a partial wake lock, stores the pending call
 * on the activity and opens the matched profile in a frame.
 */
package com.aldevik.tribe.ui.sparkchat

import android.os.PowerManager
import com.aldevik.tribe.common.isActive
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.video.MeetingDetails
import splitties.systemservices.powerManager
import timber.log.Timber

internal class QueryCurrentStateCallback(private val activity: SparkChatMatchingRoomActivity, private val cancelMatching: Boolean) :
    (CommonProfileData?, MeetingDetails?, Long, Boolean, Long) -> Unit {
    override fun invoke(
        user: CommonProfileData?,
        meeting: MeetingDetails?,
        matchTimeUtc: Long,
        subscribeToLockScreen: Boolean,
        matchWindowTime: Long
    ) {
        // This check comes first so that no timer, wake lock or fragment is touched on an inactive
        // activity.
        if (!activity.isActive()) {
            return
        }
        if (user == null || meeting == null) {
            activity.runOnUiThread {
                if (cancelMatching) {
                    activity.startTimer(3)
                } else {
                    activity.startTimer(2)
                }
            }

            activity.failMatchAmptitude("was not paired with anyone")
        } else {
            // 240000 ms is four minutes: a match stamped 1,000,000 expires once ServerTime.get()
            // passes 1,240,000.
            if (ServerTime.get() - matchTimeUtc > 240000) {
                // match is past expiration
                activity.failMatchAmptitude("Expired Spark Chat match")
                Timber.w("Expired Spark Chat match: meeting: [$meeting], round:[${activity.roundData.toString()}] user:[${user.userData}]")
            } else {
                val pm: PowerManager = powerManager
                // A partial wake lock keeps the CPU running while the screen may be off, and
                // acquire with a timeout releases it on its own after 55 seconds.
                val wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app::SPARK_CHAT_MATCHING_LOCK")
                val timeout: Long = 55000
                wl.acquire(timeout)

                activity.wakeLock = wl
                val talkData = activity.talkData
                // roundData must already be set, because !! throws if it is null.
                val roundData = activity.roundData!!
                val call = SparkChatCallData(talkData, user, meeting, roundData)
                activity.upcomingCall = call
                activity.openProfileFragmentInFrame(
                    DataTransformer.getUserId(user),
                    DataTransformer.getUserRId(user),
                    meeting.channelName,
                    matchWindowTime
                )
            }
        }
    }

}
