package com.aldevik.tribe.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A horizontal LinearLayout that draws a thin vertical line between each pair of visible children
 * (e.g. the followers and following counts), half as tall as the layout and centred on it.
 */
class DivideLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = DIVIDER_COLOR
        strokeWidth = dip2px(context, 1f).toFloat()
    }

    init {
        setWillNotDraw(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val visible = (0 until childCount).map { getChildAt(it) }.filter { it.visibility != View.GONE }
        val top = height / 4f
        val bottom = height * 3 / 4f
        for (i in 1 until visible.size) {
            val x = (visible[i - 1].right + visible[i].left) / 2f
            canvas.drawLine(x, top, x, bottom, dividerPaint)
        }
    }

    companion object {
        private val DIVIDER_COLOR = Color.parseColor("#1F000000")
    }
}
