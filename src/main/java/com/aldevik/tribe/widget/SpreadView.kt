/*
 * Draws one filled circle whose radius follows voice volume. drawVoice turns a volume into a
 * target radius and posts NEW_VOICE_COMING. dealWithMessage then grows currentRadius by 10 per
 * message until it passes the target and shrinks it back to the icon radius. Each message calls
 * invalidate, so onDraw repaints the circle at the current size.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.aldevik.tribe.R

class SpreadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    companion object {
        const val NEW_VOICE_COMING = 0
        const val INCREASE_RIPPLE = 1
        const val REDUCE_RIPPLE = -1
        const val MAX_VOICE = 300
    }

    private var iconRadiusSize: Int = 0
    private var radius: Int = 0
    private var maxRadius = 80
    private var distance = 5
    private var currentRadius = 0
    private var eachPiece = 0f
    private var centerX: Float = 0.toFloat()
    private var centerY: Float = 0.toFloat()
    private var centerPaint: Paint = Paint()
    /**
     * A Handler built without an explicit Looper binds to the constructing thread's Looper, so the
     * view has to be created on a thread that has one, such as the main thread.
     */
    private val rippleHandler = Handler(Handler.Callback { msg ->
        dealWithMessage(msg)
        true
    })

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SpreadView, defStyleAttr, 0)
        val centerColor = initAttrs(typeArray, context)
        typeArray.recycle()
        initPaint(centerColor)
    }

    // Indices into R.styleable.SpreadView; returns the center color
    private fun initAttrs(typeArray: TypedArray, context: Context): Int {
        radius = typeArray.getInt(4, radius)
        maxRadius = typeArray.getInt(3, maxRadius)
        val colorId = typeArray.getColor(0,
                ContextCompat.getColor(context, R.color.gray_26))
        distance = typeArray.getInt(2, distance)
        return colorId
    }

    private fun initPaint(color: Int) {
        centerPaint = Paint()
        centerPaint.color = color
        centerPaint.isAntiAlias = true
    }

    private fun dealWithMessage(msg: Message) {
        invalidate()
        when (msg.what) {
            NEW_VOICE_COMING -> {
                // Drops any pending grow or shrink steps, so a new volume restarts the animation
                // instead of running alongside the old one.
                rippleHandler.removeCallbacksAndMessages(null)
                rippleHandler.sendEmptyMessage(INCREASE_RIPPLE)
            }
            INCREASE_RIPPLE -> {
                // The check runs before the +10, so the peak overshoots. With icon 40 and target
                // 55 the radius goes to 50, then 60; at 60 >= 55 it switches to shrinking but
                // still adds 10, peaking at 70.
                if (currentRadius >= radius) {
                    rippleHandler.sendEmptyMessage(REDUCE_RIPPLE)
                } else {
                    rippleHandler.sendEmptyMessage(INCREASE_RIPPLE)
                }
                currentRadius += 10
            }
            REDUCE_RIPPLE -> {
                // Shrinking stops at the first value at or below the icon radius. With icon 40,
                // shrinking from 70 runs 60, 50, 40 and then stops.
                if (currentRadius <= iconRadiusSize) {
                    return
                }
                rippleHandler.sendEmptyMessage(REDUCE_RIPPLE)
                currentRadius -= 10
            }
        }
    }


    /**
     * size is halved into a radius and also resets the animation to rest, so call this before
     * drawVoice relies on it.
     */
    fun setIconSize(size: Int) {
        iconRadiusSize = size / 2
        currentRadius = iconRadiusSize
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f
        // Replaces the styled maxRadius with a value taken from the width; for example, a 600 px
        // width gives 200.
        maxRadius = measuredWidth / 2 - 100
        eachPiece = (maxRadius - iconRadiusSize).toFloat()

    }

    fun drawVoice(volume: Int) {
        // Maps volume 0..MAX_VOICE linearly onto iconRadiusSize..maxRadius. With icon 40, max 200
        // and volume 150 it gives 160 * 0.5 + 40 = 120.
        radius = ((maxRadius - iconRadiusSize) * (volume.toFloat() / MAX_VOICE) + iconRadiusSize).toInt()
        // A silent volume while already at rest posts nothing, so the handler stays idle.
        if (currentRadius == iconRadiusSize && volume == 0) {
            return
        } else {
            rippleHandler.sendEmptyMessage(NEW_VOICE_COMING)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(centerX, centerY, currentRadius.toFloat(), centerPaint)
    }

}
