/*
 * Counts down a waiting period and shows the remaining minutes and seconds in white, skipping
 * ticks whose formatted text matches lastTimeWating. On finish it waits through the helper for the
 * next talk, takes that talk or the current one as roundData, and starts timer phase 1 on the UI
 * thread. If a profile is open at that moment, nothing further happens.
 */
package com.aldevik.tribe.ui.sparkchat

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.setTextColor
import com.aldevik.tribe.ui.talk.AgendaItemListAdapter
import kotlin.jvm.internal.Ref

class WaitingCountdownTimer(
    val activity: SparkChatMatchingRoomActivity,
    val lastTimeWating: Ref.ObjectRef<String?>,
    millisInFuture: Long, countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        // Returning here means no next phase is started from this timer.
        if(activity.profileIsOpen)
            return
        activity.helper.awaitNextTalk { nextRoundData ->
            // Only move on directly if the next talk is the following round
            if (activity.roundData!!.roundId + 1 == nextRoundData.roundId) {
                activity.roundData = nextRoundData
                // runOnUiThread posts startTimer to the UI thread whatever thread the helper
                // callback runs on. Both branches do this.
                activity.runOnUiThread{
                    activity.startTimer(1)
                }
            } else {
                activity.helper.requestCurrentTalk { roundData ->
                    activity.roundData = roundData
                    activity.runOnUiThread{activity.startTimer(1)}
                }
            }
        }
    }
    override fun onTick(millisUntilFinished: Long) {

        val current = AgendaItemListAdapter.formatCountdown(millisUntilFinished)
        if (current == lastTimeWating.element) {
            return
        }
        lastTimeWating.element = current

        val (mins, secs) = CallUtil.getCallDisplay(millisUntilFinished)

        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_seconds).setTextColor(activity.resources.getColor(
            R.color.white))

        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_minutes).setTextColor(activity.resources.getColor(
            R.color.white))

        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_minutes).text = mins
        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_seconds).text = secs

    }

}
