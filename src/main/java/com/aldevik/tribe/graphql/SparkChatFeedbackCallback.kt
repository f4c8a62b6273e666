/*
 * Reads the user's stored enjoy vote for a meeting, logs it with the meeting and user IDs, and
 * forwards the vote.
 */
package com.aldevik.tribe.graphql

import android.util.Log

/**
 * callback for [GraphqlSparkChat.getSparkChatFeedback]
 */
class SparkChatFeedbackCallback (
    private val callback: (Boolean?) -> Unit
) : (AttendeeMeetingEnjoyQuery.Data?) -> Unit {

    override fun invoke(status: AttendeeMeetingEnjoyQuery.Data?) {
        val attendeeMeetingEnjoy = status?.attendeeMeetingEnjoy
        val id = attendeeMeetingEnjoy?.id
        val meeting = attendeeMeetingEnjoy?.meetingID
        val userId = attendeeMeetingEnjoy?.userID
        val voted = attendeeMeetingEnjoy?.enjoy
        Log.d("GraphqlSparkChat", "Retrieve the feedback $voted from meeting [$meeting] userId [$userId]")
        // Passes null when there is no response or no vote, as a value distinct from a false vote.
        callback(voted)
    }
}
