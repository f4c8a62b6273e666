/*
 * Counts down the last part of a round and shows the remaining minutes and seconds in orange in
 * the activity's time indicator. Ticks are skipped whenever the formatted text matches the value
 * in the shared lastTimeRound ref. While no profile is open, one window between 2000 and 1000 ms
 * before the end either looks for the next match or opens the summary room. On finish it always
 * calls startTimer(3).
 */
package com.aldevik.tribe.ui.sparkchat

import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.setTextColor
import com.aldevik.tribe.ui.talk.AgendaItemListAdapter
import kotlin.jvm.internal.Ref

class RoundEndingCountdownTimer(
    val activity: SparkChatMatchingRoomActivity,
    val lastTimeRound: Ref.ObjectRef<String?>,
    millisInFuture: Long, countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {


    override fun onFinish() {
        // The roundinRoundTimeCountDownTimer_during field is read here only for the log message.
        Log.d("timeCountDownTimer", "333333:"+activity.roundinRoundTimeCountDownTimer_during)

        activity.startTimer(3)
    }

    override fun onTick(millisUntilFinished: Long) {

        val current = AgendaItemListAdapter.formatCountdown(millisUntilFinished)
        if (current == lastTimeRound.element) {
            return
        }

        lastTimeRound.element = current

        val (mins, secs) = CallUtil.getCallDisplay(millisUntilFinished)

        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_seconds).setTextColor(
            activity.resources.getColor(
                R.color.alert_orange
            )
        )

        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_minutes).setTextColor(
            activity.resources.getColor(
                R.color.alert_orange
            )
        )

        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_minutes).text = mins
        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_seconds).text = secs

        // Shortly before the round ends: look for the next match or open the summary
        if (!activity.profileIsOpen  &&  millisUntilFinished<= 2000 && millisUntilFinished > 1000){
                    // The !! throws if roundData is null when this window is reached. hasNextRound
                    // decides between calling queryMatched and opening the summary room.
                    if(activity.roundData!!.hasNextRound)
                        activity.queryMatched()
                    else activity.helper.openSummeryRoom()
        }
    }
}
