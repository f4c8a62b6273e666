/*
 * Receives the loaded attendee profiles and rebuilds the activity's attendee list from them,
 * leaving out the logged-in user. It then clears the scrolling views on the UI thread and restarts
 * the avatar scrolling animation from index 0, driven by a one-second repeating timer.
 */
package com.aldevik.tribe.ui.sparkchat

import android.util.Log
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import java.util.Date
import kotlin.concurrent.fixedRateTimer

internal class AttendeesLoadedHandler(val activity: SparkChatMatchingRoomActivity) :  (List<CommonProfileData>) -> Unit {
    override fun invoke(attendees: List<CommonProfileData>) {
        // Clearing first makes each load replace the list rather than add duplicate entries to it.
        activity.attendeeProfile.clear()
        // Everyone except the logged-in user
        attendees.forEach{
            if (it.userId  != LoginStatus.userId) {
                activity.attendeeProfile.add(SparkChatAttendeeProfile(
                    it.userId,
                    it.firstName + " " + it.lastName,
                    it.profileImageMedium
                ))
            }
        }

        Log.d("SparkChatMatchingRoom", "random get attendees..")
        activity.runOnUiThread(ClearScrollingViewsRunnable(activity))


        activity.index = 0
        // Any previous timer is cancelled first so that two timers never advance the same
        // animation together.
        activity.repeatScrollAvatarAnimationTimer?.cancel()
        // The timer is a daemon, its first run is at the current time, and it repeats every 1000
        // ms. ScrollingAnimationTask runs directly on the timer's background thread.
        activity.repeatScrollAvatarAnimationTimer = fixedRateTimer(name = "REPEATING_ANIMATION_TIMER_NAME", daemon = true, startAt = Date(), period = 1000) {
            ScrollingAnimationTask(activity).run()
        }
    }
}
