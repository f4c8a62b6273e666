package com.aldevik.tribe.widget.animationtextview

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws the text it covers moved down by translationY pixels and with the given alpha (0-255),
 * so that a controller can animate each character on its own. The space it takes is unchanged.
 */
class AnimationTextSpan : ReplacementSpan() {

    var translationY = 0f

    var alpha = 255

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) paint.getFontMetricsInt(fm)
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val oldAlpha = paint.alpha
        paint.alpha = oldAlpha * alpha / 255
        canvas.drawText(text ?: return, start, end, x, y + translationY, paint)
        paint.alpha = oldAlpha
    }
}
