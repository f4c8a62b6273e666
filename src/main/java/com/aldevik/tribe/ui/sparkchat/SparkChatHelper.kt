package com.aldevik.tribe.ui.sparkchat

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.aldevik.tribe.graphql.GraphqlSparkChat
import com.aldevik.tribe.ui.agenda.ConferenceTalkData

private const val DEBUG_TAG = "SparkChatHelper"

/**
 * Steps the check-in, waiting and matching pages of one spark chat share: asking the server for
 * rounds and moving on to the matching room or the summary. Results come back in callbacks, on
 * whatever thread GraphqlSparkChat answers on.
 */
class SparkChatHelper(private val activity: Activity, private val talkData: ConferenceTalkData) {

    private val meetingId: String
        get() = talkData.id

    /**
     * Opens the matching room for the round. Whether the calling page finishes is left to it.
     */
    fun openMatchingRoom(roundData: SparkChatRoundData) {
        Log.d(DEBUG_TAG, "Opening matching room for round ${roundData.roundId} of $meetingId")
        // The matching callbacks log this round with their results.
        SparkChatCheckInActivity.lastRound = roundData.roundId
        SparkChatMatchingRoomActivity.launch(activity, talkData, roundData)
    }

    /**
     * The intent that opens the matching room for the round, for a notification to carry.
     */
    fun startSparkChatMatchingIntent(roundData: SparkChatRoundData): Intent =
        SparkChatMatchingRoomActivity.intent(activity, talkData, roundData)

    /**
     * Fetches the current round from the network. The callback gets null when there is none.
     */
    fun requestCurrentTalk(callback: (SparkChatRoundData?) -> Unit) {
        GraphqlSparkChat.getCurrentRound(meetingId, callback)
    }

    /**
     * Fetches the round after the current one. With no next round the party is over, so the
     * summary opens instead of the callback running.
     */
    fun awaitNextTalk(callback: (SparkChatRoundData) -> Unit) {
        GraphqlSparkChat.getNextRound(meetingId) { roundData ->
            if (roundData != null) {
                callback(roundData)
            } else {
                Log.d(DEBUG_TAG, "No next round for $meetingId")
                openSummeryRoom()
            }
        }
    }

    /**
     * Once every attendee has been matched there is no one left to meet, and the summary opens.
     */
    fun checkIsAllMatched() {
        GraphqlSparkChat.isAttendeeAllMatched(meetingId) { isAllMatched ->
            if (isAllMatched) {
                openSummeryRoom()
            }
        }
    }

    /**
     * Opens the summary of the people met and closes the calling page.
     */
    fun openSummeryRoom() {
        SparkChatSummaryActivity.launch(activity, talkData)
        activity.finish()
    }
}
