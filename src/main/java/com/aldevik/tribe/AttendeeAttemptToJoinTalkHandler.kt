package com.aldevik.tribe

import android.util.Log

import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.video.MeetingDetails

import timber.log.Timber

/**
 * Takes the meeting details returned for an attendee, stores them in the talk data
 * when they changed and then tries to join the talk on the UI thread.
 */
internal class AttendeeAttemptToJoinTalkHandler(private val fragment: ConferenceTalkFragment) : (MeetingDetails?) -> Unit {
    override operator fun invoke(details: MeetingDetails?) {
        fragment.runOnUiThread {
            Log.d("ConferenceTalkActivity", "getUpdatedMeetingDetails: agora " + fragment.mTalkData.meeting)
            fragment.mTalkData.hasStarted && fragment.mTalkData.hasEnded
            if (details != null) {
                val meeting = fragment.mTalkData.meeting
                // Talk data is replaced only when the meeting differs from the stored one.
                if (details != meeting) {
                    fragment.mTalkData = fragment.mTalkData.copy(meeting = details)
                }
            } else {
                Timber.e("Attendee attempted to join but server did not provide meeting")
            }
            // Join is attempted even with null details, using the existing meeting status.
            fragment.attemptToJoinTalk(fragment.mTalkData.meetingStatus)
        }
    }
}
