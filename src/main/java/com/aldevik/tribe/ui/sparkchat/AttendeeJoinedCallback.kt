/*
 * When a check-in event arrives from the attendee subscription, refreshes the room's list on the
 * UI thread; the event payload, even null, is ignored.
 */
package com.aldevik.tribe.ui.sparkchat

import com.aldevik.tribe.graphql.AttendeeCandidatesAddedSubscription

internal class AttendeeJoinedCallback(private val activity: SparkChatMatchingRoomActivity) : (AttendeeCandidatesAddedSubscription.AttendeeMeetingCheckedIn?) -> Unit {
    override fun invoke(it: AttendeeCandidatesAddedSubscription.AttendeeMeetingCheckedIn?) {
        activity.runOnUiThread {
            activity.addList()
        }
    }
}
