/*
 * Runs on the UI thread and starts the room's scrolling animation for any attendee id except the
 * logged-in user's, including a null id.
 */
package com.aldevik.tribe.ui.sparkchat

import com.aldevik.tribe.login.LoginStatus

internal class AttendeeIdCallback(private val activity: SparkChatMatchingRoomActivity) :
    (String?) -> Unit {
    override fun invoke(attendeeId: String?) {
        activity.runOnUiThread {
            if (attendeeId != LoginStatus.userId.toString()) {
                activity.setupScrollingAnimation()
            }
        }
    }
}
