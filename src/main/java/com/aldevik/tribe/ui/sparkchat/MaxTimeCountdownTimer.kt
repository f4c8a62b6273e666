/*
 * Counts down the main matching phase, showing the remaining minutes and seconds in green in the
 * activity's time indicator. The shared lastTime ref holds the last formatted value. Ticks that
 * produce the same text return early and touch no views. While no profile is open, each tick that
 * is not skipped checks two one-second windows before the end and calls queryMatched inside them.
 * When the timer finishes, it picks the next phase by comparing two fields of the round data.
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

class MaxTimeCountdownTimer(
    val activity: SparkChatMatchingRoomActivity,
    val lastTime: Ref.ObjectRef<String?>,
    millisInFuture: Long, countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {


    override fun onFinish() {

        val roundInRoundTimeCountDownTimer_during = activity.roundData?.roundInRoundTime
        val roundInRoundTimeCountDownTimer =activity.roundData?.start

        // If roundData is null, both values are null and compare equal, so startTimer(3) is
        // chosen. The same happens when roundInRoundTime equals start.
        if (roundInRoundTimeCountDownTimer_during == roundInRoundTimeCountDownTimer){
            activity.startTimer(3)
            Log.d("timeCountDownTimer", "11111")
        }else{
            activity.startTimer(2)
            Log.d("timeCountDownTimer", "22222")
        }
    }

    override fun onTick(millisUntilFinished: Long) {

        val current = AgendaItemListAdapter.formatCountdown(millisUntilFinished)
        // The window checks below come after this return, so they only run on ticks where the
        // formatted text changed.
        if (current == lastTime.element) {
            return
        }

        lastTime.element = current

        val (mins, secs) = CallUtil.getCallDisplay(millisUntilFinished)

        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_seconds).setTextColor(
            activity.resources.getColor(
                R.color.alert_green1
            )
        )

        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_minutes).setTextColor(
            activity.resources.getColor(
                R.color.alert_green1
            )
        )

        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_minutes).text = mins
        activity.findViewById<View>(R.id.sparkChatTimeIndicator).findViewById<TextView>(R.id.spark_chat_time_seconds).text = secs

        // The window is above 13000 and at most 14000 ms. For example, a tick at 13500 ms calls
        // queryMatched, but a tick at 14500 or 13000 does not.
        if (!activity.profileIsOpen  &&  millisUntilFinished<= 14000 && millisUntilFinished > 13000)
        {
            activity.queryMatched()
        }

        // This second window covers the same kind of range, above 1000 and at most 2000 ms, just
        // before onFinish.
        if (!activity.profileIsOpen  &&  millisUntilFinished<= 2000 && millisUntilFinished > 1000){
            activity.queryMatched()
        }
    }
}
