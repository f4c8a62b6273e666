/*
 * Turns raw touches on a Lottie view into tap and long-press callbacks. onTouchEvent timestamps
 * the press and forwards the down, large moves and the release as messages to TimerHandler. The
 * handler counts held time in 50 ms ticks and shares the longPressFinished flag with the view.
 * Past 500 ms, each tick reports onLongPressed(time, false) as progress. A later release or move
 * reports a click, nothing, or onLongPressed(time, true), depending on the count, while a release
 * within 50 ms is reported as a click directly from the touch handler.
 */
package com.aldevik.tribe.ui.talk.bubble

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import com.airbnb.lottie.LottieAnimationView
import java.lang.ref.WeakReference
import kotlin.math.abs

class CustomClickLottieAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LottieAnimationView(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "CustomClickView"

        const val ACTION_DOWN = 1000
        const val ACTION_PRESSED = 1001
        const val ACTION_MOVE = 1002
        const val ACTION_UP = 1003
        const val ACTION_COMPLETE = 1004

        //  前后间隔
        const val TOUCH_MAX = 50
        //  检测间隔
        const val TOUCH_INTERVAL = 50L
        //  长按判断
        const val LONG_PRESS_TRIGGER = 500
        //  长按上限
        const val MAX_LONG_PRESS = 2000
        //  长按结束
        const val PRESS_LAST = 2500

        const val SINGLE_CLICK_LAUNCH_VOICE = "http://static.example/audios/emoji-bubble-single-tape.mp3"

        const val LONG_CLICK_LAUNCH_VOICE = "http://static.example/audios/emoji-bubble-long-tape.mp3"

        const val LONG_PRESS_VOICE = "http://static.example/audios/emoji-bubble-long-tape-in-progess.mp3"

    }

    private var downTime = 0L
    private var mLastMotionX: Int = 0
    private var mLastMotionY: Int = 0
    /**
     * The handler is built during construction, so its ticks run on the looper of the thread that
     * creates the view.
     */
    private var timerHandler = TimerHandler(this)
    private var customClickEvent: CustomClickEvent? = null
    /**
     * Set once the press ends through a move, a release or the 2000 ms limit, so later move or up
     * messages report nothing until the next down clears it.
     */
    private var longPressFinished = false

    fun setCustomClickEventListener(customClickEvent: CustomClickEvent) {
        this.customClickEvent = customClickEvent
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                Log.d(TAG, "action down")
                mLastMotionX = x
                mLastMotionY = y
                timerHandler.sendEmptyMessage(ACTION_DOWN)
            }
            MotionEvent.ACTION_MOVE -> {
                // Distance is measured from the down point, because the stored position is never
                // updated on move; more than 50 px on either axis ends the press.
                if (abs(mLastMotionX - x) > TOUCH_MAX || abs(mLastMotionY - y) > TOUCH_MAX) {
                    timerHandler.sendEmptyMessage(ACTION_MOVE)
                    Log.d(TAG, "action move")
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                Log.d(TAG, "action cancel")
                // Dropping the pending ticks without a callback means a cancelled gesture reports
                // nothing.
                timerHandler.removeCallbacksAndMessages(null)
            }
            MotionEvent.ACTION_UP -> {
                Log.d(TAG, "action up")
                // A release under 50 ms comes before the first tick, so it counts as a click here;
                // clearing the queue also discards any down or tick message still waiting.
                if (System.currentTimeMillis() - downTime < TOUCH_INTERVAL) {
                    timerHandler.removeCallbacksAndMessages(null)
                    customClickEvent?.onCLick()
                    timerHandler.resetTime()
                    return true
                }
                timerHandler.sendEmptyMessage(ACTION_UP)
            }
        }

        return true
    }

    class TimerHandler(customClickLottieAnimationView: CustomClickLottieAnimationView) : Handler() {
        private var lastTime = 0
        private var lottieAnimationViewWR = WeakReference(customClickLottieAnimationView)

        fun resetTime() {
            lastTime = 0
        }

        /**
         * If the weak reference has been cleared because the view was collected, only the log line
         * runs.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            lottieAnimationViewWR.get()?.apply {

                when (msg.what) {
                    ACTION_DOWN -> {
                        lastTime = 0
                        longPressFinished = false
                        timerHandler.sendEmptyMessageDelayed(ACTION_PRESSED, TOUCH_INTERVAL)
                    }
                    ACTION_PRESSED -> {
                        // Each tick adds 50 ms; a 1.2 s hold reaches 1200 after 24 ticks, having
                        // reported 500, 550, up to 1200 as progress.
                        lastTime += TOUCH_INTERVAL.toInt()
                        // The limit is passed at 2050, on the 41st tick; zeroing the counter and
                        // marking the press finished makes the later release report nothing.
                        if (lastTime > MAX_LONG_PRESS) {
                            lastTime = 0
                            longPressFinished = true
                            timerHandler.sendEmptyMessageDelayed(ACTION_COMPLETE, TOUCH_INTERVAL)
                            timerHandler.removeCallbacksAndMessages(null)
                        } else {
                            timerHandler.sendEmptyMessageDelayed(ACTION_PRESSED, TOUCH_INTERVAL)
                            if (lastTime >= LONG_PRESS_TRIGGER) {
                                customClickEvent?.onLongPressed(lastTime, false)
                            }
                        }
                    }
                    ACTION_MOVE, ACTION_UP -> {
                        // The flag is read before it is set, so only the first move or release
                        // after a press reports anything.
                        cancelLongPressEvent(longPressFinished, timerHandler, customClickEvent)
                        longPressFinished = true
                    }
                    ACTION_COMPLETE -> {
                        longPressFinished = true
                    }

                }

            }
            Log.d(TAG, "handleMessage:${msg.what} lastTime:$lastTime")
        }

        /**
         * Classifies the count: 50 (one tick) is a click, 100 to 450 reports nothing, and 500 to
         * 2000 reports a long press with pressCanceled true. Any other value, such as 0 when no
         * tick has run yet, reports with false.
         */
        private fun cancelLongPressEvent(isFinished: Boolean, timerHandler: TimerHandler, customClickEvent: CustomClickEvent?) {
            // Once the press has run to its limit or has been ended, a later move or release reports nothing.
            if (isFinished) return
            // Ticks are stopped before reporting, so no progress callback follows the final one.
            timerHandler.removeCallbacksAndMessages(null)
            if (lastTime in 1..TOUCH_INTERVAL) {
                customClickEvent?.onCLick()
            } else if (TOUCH_INTERVAL < lastTime && LONG_PRESS_TRIGGER > lastTime) {
                //  介于单击与长按之间，不触发
            } else if (LONG_PRESS_TRIGGER <= lastTime && MAX_LONG_PRESS >= lastTime) {
                customClickEvent?.onLongPressed(lastTime, true)
            } else {
                customClickEvent?.onLongPressed(lastTime, false)
            }
            lastTime = 0
        }

    }

    interface CustomClickEvent {
        fun onCLick()
        fun onLongPressed(time: Int, pressCanceled: Boolean)
    }

}
