/*
 * Shows a countdown of days, hours, minutes and seconds, inflated from view_count_time and driven
 * by an Android CountDownTimer that ticks once a second. setDuration fixes the starting and
 * remaining time, and start runs the timer from the remaining time. Each tick stores the remaining
 * milliseconds and refills the four two-digit fields through updateText and generateCountdownText.
 * The timerRunning flag gates the calls: setDuration and start do nothing while it is set, and
 * stop does nothing while it is clear. On finishing the timer stops and calls the OnEnd listener,
 * and the durations and running flag survive instance-state save and restore.
 */
package com.aldevik.tribe.ui.talk

import android.content.Context
import android.os.CountDownTimer
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.aldevik.tribe.R
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.show
import com.aldevik.tribe.widget.SuperTextView
import java.text.DecimalFormat

class MyCountTimeVIew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Unit lengths in milliseconds, used to split a duration into days, hours, minutes and
     * seconds.
     */
    val HOUR = 60*60*1000
    val MIN = 60*1000
    val SEC = 1000
    val HALF_SEC = 500
    val DAY : Int = 1000 * 60 * 60 * 24

    /**
     * startDuration is kept for reset, while currentDuration is the time left and changes on every
     * tick.
     */
    var startDuration: Long = 0
    var currentDuration: Long = 0
    /**
     * Set to true only after timer has been assigned, so timer is non-null whenever this flag is
     * true.
     */
    var timerRunning = false
    var timer:CountDownTimer? = null
    var mOnEnd: OnEnd? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_count_time, this,true)
    }

    fun setDuration(duration: Long): MyCountTimeVIew {
        if (timerRunning) {
            return this
        }
        currentDuration = duration
        startDuration = duration
        updateText(duration)
        return this
    }

    fun setOnEnd(onEnd: OnEnd?): MyCountTimeVIew {
        mOnEnd = onEnd
        return this
    }

    fun start() {

        if (timerRunning) {
            return
        }

        timerRunning = true
        // Counts down from the remaining time rather than from startDuration, so a start after
        // stop resumes where it left off.
        timer = object : CountDownTimer(currentDuration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                currentDuration = millisUntilFinished
                updateText(millisUntilFinished)
                invalidate()
            }
            override fun onFinish() {
                stop()
                updateText(10)
                mOnEnd?.end()
            }
        }
        timer!!.start()
    }

    fun reset() {
        // Stopping first is required because setDuration ignores calls while the timer runs.
        stop()
        setDuration(startDuration)
        invalidate()
    }

    fun stop() {
        if (!timerRunning) {
            return
        }
        timerRunning = false
        timer!!.cancel()
    }

    interface OnEnd {
        fun end()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return CountDownViewState(superState).apply {
            startDuration = this@MyCountTimeVIew.startDuration
            currentDuration = this@MyCountTimeVIew.currentDuration
            timerRunning = this@MyCountTimeVIew.timerRunning
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val ss = state as CountDownViewState
        super.onRestoreInstanceState(ss.superState)
        setDuration(ss.startDuration)
        // Assigned after setDuration, which would otherwise replace it with the starting value, so
        // a resumed timer continues from the saved remaining time.
        currentDuration = ss.currentDuration
        if (ss.timerRunning) {
            start()
        }
    }

    fun updateText(durationMs: Long) {
        generateCountdownText(durationMs) { days, hours, min, sec ->
            findViewById<LinearLayout>(R.id.layoutTime).show(durationMs > 1000)
            // Every update rewrites the description, replacing any text set through setmOnEndText.
            findViewById<TextView>(R.id.textDesc).text = "Starting in"
            findViewById<SuperTextView>(R.id.textDays).text = days
            findViewById<SuperTextView>(R.id.textHours).text = hours
            findViewById<SuperTextView>(R.id.textMinutes).text = min
            findViewById<SuperTextView>(R.id.textSeconds).text = sec

        }
    }

    fun setmOnEndText(text:String?){
        findViewById<TextView>(R.id.textDesc).text = text
        findViewById<LinearLayout>(R.id.layoutTime).hide(true)
    }

    fun generateCountdownText(
        durationMilliSeconds: Long,
        onFinish: (days: String, hours: String, min: String, sec: String) -> Unit
    ) {
        Log.e("duration",""+durationMilliSeconds.toString())
        // At or below one second the callback is not run, so no view changes; the finish call with
        // 10 ms falls in this case.
        if (durationMilliSeconds <= 1000) return
        var durationMilliSeconds = durationMilliSeconds
        // Round to the nearest second
        durationMilliSeconds += HALF_SEC
        // Pads each field to at least two digits, so 5 becomes "05", while values above 99 keep
        // all their digits.
        val formatter = DecimalFormat("00")

        // Example: 90,061,400 ms plus 500 is 90,061,900. That gives 1 day, then 3,661,900 ms left
        // for 1 hour, 61,900 ms for 1 minute and 1,900 ms for 1 second, each shown as "01".
        val day = formatter.format((durationMilliSeconds / DAY).toInt())
        val hours = formatter.format(((durationMilliSeconds - day.toInt() * DAY) / HOUR).toInt())
        val min = formatter.format(((durationMilliSeconds - day.toInt() * DAY - hours.toInt() * HOUR) / MIN).toInt())
        val sec =
            formatter.format(((durationMilliSeconds - day.toInt() * DAY - hours.toInt() * HOUR - min.toInt() * MIN) / SEC).toInt())
        onFinish(day, hours, min, sec)
    }

}
