/*
 * Handles a match query on the lock-screen path and keeps the profile fragment in step with the
 * match. With no user or meeting, it removes the fragment if it is attached. A match more than
 * four minutes old is dropped silently. Otherwise, on the UI thread, it stores the pending call
 * and then chooses from the round's timing: show the profile frame, go straight to the call room,
 * or close the activity.
 */
package com.aldevik.tribe.ui.sparkchat

import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.manager.ActivityManagers
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.video.MeetingDetails

internal class QueryMatchLockScreenCallback(private val activity: SparkChatMatchingRoomActivity) :
    (CommonProfileData?, MeetingDetails?, Long, Boolean, Long) -> Unit {
    override fun invoke(
        user: CommonProfileData?,
        meeting: MeetingDetails?,
        matchTimeUtc: Long,
        subscribeToLockScreen: Boolean,
        matchWindowTime: Long
    ) {
        if (user == null || meeting == null) {
            activity.runOnUiThread {
                val frame = fragment
                // Removal is only attempted while the fragment is attached, so a fragment that is
                // absent or already detached is left alone.
                if (frame != null && frame.isAdded) {
                    val ft = activity.supportFragmentManager.beginTransaction()
                    try {
                        ft.remove(frame)
                        ft.commit()
                    } catch (e: Exception) {
                        // do nothing
                    }
                }
            }
        } else {
            // This uses the same four-minute limit as the current-state query, but it returns
            // without logging or recording a failure.
            if (ServerTime.get() - matchTimeUtc > 240000) {
                // match is past expiration
                return
            } else {
                // match is within valid time frame

                activity.runOnUiThread {
                    val talkData = activity.talkData
                    val roundData = activity.roundData!!
                    val call = SparkChatCallData(talkData, user, meeting, roundData)
                    activity.upcomingCall = call
                    // A positive msUntilStartCall means the call is still ahead, so the frame
                    // opens only if no attached fragment exists, which avoids adding a duplicate.
                    if (activity.roundData!!.msUntilStartCall > 0) {
                        // show frame
                        val frame = fragment
                        if (frame == null || !frame.isAdded) {
                            activity.openProfileFragmentInFrame(
                                DataTransformer.getUserId(user),
                                DataTransformer.getUserRId(user),
                                meeting.channelName,
                                matchWindowTime
                            )
                        }
                    } // if time for call is now, we should just start it
                    else if (activity.roundData!!.msUntilStartCall <= 0 && ServerTime.get() - activity.roundData!!.endMatchTime < 30 * 1000) {
                        // This runs when the start has passed and server time is under 30 seconds
                        // past endMatchTime; for example, with endMatchTime 100,000 it applies
                        // until 130,000.
                        activity.goToCallRoom()
                    } else { // match was not in valid time
                        // dont show anything
                        val frame = fragment
                        if (frame != null && frame.isAdded) {
                            // This runs only when the match window has passed and the profile
                            // fragment is still attached: it unwinds the activity stack to this
                            // activity and closes it.
                            ActivityManagers.removeLastTo(SparkChatMatchingRoomActivity::class.java)
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

}
