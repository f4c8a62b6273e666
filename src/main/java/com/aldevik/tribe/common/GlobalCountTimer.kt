package com.aldevik.tribe.common

import android.os.CountDownTimer
import android.util.Log

object GlobalCountTimer {

    private const val TAG = "GlobalCountTimer"
    private var countDownTimer: CountDownTimer? = null

    @Volatile
     var countDownStarted = false

    fun start(duration: Long){
        // countDownStarted is reset in onFinish and in stop(). cancel() never runs onFinish, so a cancelled
        // timer leaves the flag unchanged.
        countDownStarted = true
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Ticks every 1000 ms, but only completion matters.
        val task = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                countDownStarted = false
                Log.d(TAG, "countdown finished")
            }
        }
        countDownTimer = task
        task.start()
    }

    fun stop(){
        if (countDownTimer != null){
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        countDownStarted = false
    }

}
