/*
 * Each time the timer fires, the task marks the current user present in the talk's meeting,
 * sending the role SPEAKER or ATTENDEE according to the fragment. The request is posted through a
 * Handler created on the UI thread, so the delayed block runs on the main looper.
 */
package com.aldevik.tribe

import android.os.Handler
import android.util.Log
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.graphql.GraphqlSparkChat
import com.aldevik.tribe.graphql.type.MeetingRole
import java.util.TimerTask

class MarkMePresentTimerTask(
    private val fragment: ConferenceTalkFragment
) : TimerTask() {
    override fun run() {
        ThreadUtil.runOnUiThread {
            // Random delay of up to 10 seconds before sending the presence request
            Handler().postDelayed(
                {
                    // The role is read when the delayed block fires, not when the timer ticked.
                    val role = if (fragment.isSpeaker) MeetingRole.SPEAKER else MeetingRole.ATTENDEE
                    GraphqlSparkChat.markMePresent(fragment.mTalkData.id, true, role)
                    Log.d("setupRepeatPresent", "send request to be marked me present.")
                },
                (0..10000).random().toLong()
            )
        }
    }
}
