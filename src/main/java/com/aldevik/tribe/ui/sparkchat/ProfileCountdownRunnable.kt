/*
 * Starts a countdown of duration.element milliseconds that ticks every 90 ms. On each new whole
 * second it shows a popup at the bottom of rootView with the remaining seconds and a status tip.
 * The timer is stored in the shared ref so the caller can reach it later. When it finishes, it
 * calls goToCallRoom only if the activity is still active, and it dismisses the popup in both
 * cases.
 */
package com.aldevik.tribe.ui.sparkchat

import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.aldevik.tribe.common.isActive
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

internal class ProfileCountdownRunnable(
    private val activity:SparkChatMatchingRoomActivity,
    private val timer:Ref.ObjectRef<CountDownTimer?>,
    private val lastCount:Ref.IntRef,
    private val popWindow:PopupWindow,
    private val rootView: View,
    private val popTimer:TextView,
    private val popTips:TextView,
    private val duration:Ref.LongRef
):Runnable {
    override fun run() {
        // The duration is read from the ref when run() executes, so any change made to it before
        // then is used.
        val countDownTimer = object : CountDownTimer(duration.element, 90){

            override fun onFinish() {
                if (activity.isActive()){
                    activity.goToCallRoom()
                    popWindow.dismiss()
                }else{
                    popWindow.dismiss()
                }
            }

            override fun onTick(p0: Long) {
                // Rounding up means 14200 ms shows as 15 and 14000 ms shows as 14. With 90 ms
                // ticks, several ticks fall in each second, and only the first tick after the
                // value changes gets past the check below.
                val current = ceil(p0 / 1000.0).toInt()
                if (current == lastCount.element) {
                    return
                }

                // The popup is shown again each time the second changes, not only once.
                popWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                lastCount.element = current
                popTimer.setText("You will be voice chatting in "+current+" seconds.")
                // Animated trailing dots, cycling with the remaining seconds
                var mod = current%4
                var mod_string = ""
                if (mod == 0)
                    mod_string = "...."
                if (mod == 1)
                    mod_string = "..."
                if (mod == 2)
                    mod_string = ".."
                if (mod == 3)
                    mod_string = "."

                // Above 30 s the tip is the setup text, from 16 to 30 s it is the connection text,
                // and at 15 s or less it is the final text.
                if (current>30) {
                    popTips.setText("Setting up voice protocal"+mod_string)
                }

                else if (current <= 15){
                    popTips.setText("Almost done. Get ready!")
                } else
                    popTips.setText("Ensuring the connection is stable"+mod_string)
            }

        }
        countDownTimer.start()
        // The ref is assigned after start(), so it only ever holds a timer that has already been
        // started.
        timer.element = countDownTimer
    }
}
