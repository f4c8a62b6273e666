// Stand-in for Balloon (com.skydoves.balloon.Balloon), because the versions Maven Central serves
// have another Builder API than the app's (`layout = R.layout.x` as an Int, `padding = 40`). A
// tooltip in a PopupWindow: a rounded body in backgroundColor, holding the inflated layout or the
// text, over an arrow in arrowColor; showAlignTop puts it above the anchor with the arrow, at
// arrowPosition of the body's width, pointing at the anchor's centre. Sizes are in pixels. It is
// dismissed by an outside touch, by dismiss(), or when its lifecycle owner is destroyed.
package com.skydoves.balloon

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class Balloon private constructor(private val builder: Builder) {

    class Builder(val context: Context) {
        @JvmField var backgroundColor: Int = Color.BLACK
        @JvmField var arrowColor: Int = Color.BLACK
        @JvmField var arrowSize: Int = 12
        @JvmField var arrowPosition: Float = 0.5f
        @JvmField var layout: Int = 0
        @JvmField var padding: Int = 0
        @JvmField var text: String = ""
        @JvmField var textSize: Float = 12f
        @JvmField var textColor: Int = Color.WHITE
        @JvmField var lifecycleOwner: LifecycleOwner? = null

        fun setArrowPosition(value: Float): Builder = apply { arrowPosition = value }

        fun setLifecycleOwner(value: LifecycleOwner?): Builder = apply { lifecycleOwner = value }

        fun build(): Balloon = Balloon(this)
    }

    private val content: View = if (builder.layout != 0) {
        LayoutInflater.from(builder.context).inflate(builder.layout, FrameLayout(builder.context), false)
    } else {
        TextView(builder.context).apply {
            text = builder.text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize)
            setTextColor(builder.textColor)
        }
    }

    private val root = LinearLayout(builder.context).apply {
        orientation = LinearLayout.VERTICAL
        val body = FrameLayout(builder.context).apply {
            background = GradientDrawable().apply {
                setColor(builder.backgroundColor)
                cornerRadius = builder.arrowSize / 2f
            }
            setPadding(builder.padding, builder.padding, builder.padding, builder.padding)
            addView(content)
        }
        addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(ArrowView(builder.context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, builder.arrowSize))
    }

    private val popup = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    init {
        builder.lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dismiss()
        })
    }

    fun getContentView(): View = content

    fun showAlignTop(anchor: View) {
        anchor.post {
            if (popup.isShowing || !anchor.isAttachedToWindow) return@post
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val xOff = (anchor.width / 2 - builder.arrowPosition * root.measuredWidth).toInt()
            val yOff = -(anchor.height + root.measuredHeight)
            popup.showAsDropDown(anchor, xOff, yOff)
        }
    }

    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }

    /** The arrow under the body, pointing down, centred at arrowPosition of the width. */
    private inner class ArrowView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = builder.arrowColor }
        private val path = Path()

        override fun onDraw(canvas: Canvas) {
            val size = height.toFloat()
            val tip = width * builder.arrowPosition
            path.reset()
            path.moveTo(tip - size, 0f)
            path.lineTo(tip + size, 0f)
            path.lineTo(tip, size)
            path.close()
            canvas.drawPath(path, paint)
        }
    }
}
