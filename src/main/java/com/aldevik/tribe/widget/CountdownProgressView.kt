/*
 * Draws a ring-shaped progress indicator: an optional black guideline circle, a full underline
 * ring, and over it an arc covering currentProgress hundredths of a turn, starting at the top.
 * Colors, stroke width, inset and the starting progress come from XML attributes with resource
 * defaults. One Paint is reused, with its color changed before each shape. onSizeChanged builds
 * the arc bounds that onDraw needs, and setProgress redraws with a new value.
 */
package com.aldevik.tribe.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.aldevik.tribe.R

@SuppressLint("ResourceAsColor")
class CountdownProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var paint: Paint = Paint()
    private var progressColor: Int = Color.RED
    private var progressUnderlineColor: Int = Color.DKGRAY
    private var needGuideline: Boolean = true
    private var isClockwise = true
    private var centerImage: Bitmap? = null
    private var progressLineWidth: Float = 0.0f
    private var padding = 0.0f
    private var currentProgress = 0
    private lateinit var rectF: RectF

    init {
        progressColor = context.resources.getColor(R.color.alert_red1)
        progressUnderlineColor = context.resources.getColor(R.color.progress_under_line_color)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CountdownProgressView)

        // Attributes are read by position index, so these numbers must match the order of the
        // CountdownProgressView styleable. Each read falls back to the resource value loaded just
        // above.
        this.progressColor = typedArray.getColor(2, progressColor)
        progressUnderlineColor = typedArray.getColor(4, progressUnderlineColor)
        // Without an image attribute the id stays -1, and centerImage remains null.
        val imageId = typedArray.getResourceId(0, -1)
        if (imageId != -1) {
            centerImage = BitmapFactory.decodeResource(context.resources, imageId)
        }
        progressLineWidth = typedArray.getDimension(
            7, context.resources
                .getDimension(R.dimen.progress_stroke_width)
        )
        padding = typedArray.getDimension(
            6, context.resources
                .getDimension(R.dimen.element_spacing_10dp)
        )
        needGuideline = typedArray.getBoolean(3, true)
        currentProgress = typedArray.getInteger(5, 0)
        isClockwise = typedArray.getBoolean(1, true)

        typedArray.recycle()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = progressLineWidth
    }

    fun dpToPx(context: Context, dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), context.resources.displayMetrics
        )
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Insets the arc bounds by padding on every side. rectF is lateinit, so onDraw depends on
        // this having run for the current size.
        rectF = RectF(padding, padding, width - padding, height - padding)
    }

    override fun onDraw(canvas: Canvas) {
        if (needGuideline) {
            paint.color = Color.BLACK
            canvas.drawCircle(width * 1.0f / 2, height * 1.0f / 2, (width * 1.0f / 2 - padding), paint)
        }
        paint.color = progressUnderlineColor
        // 270 degrees is the top of the circle in canvas angles, and a positive sweep runs
        // clockwise from there.
        canvas.drawArc(rectF, 270f, 360f, false, paint)
        paint.color = progressColor
        // With progress 25, clockwise gives a 90-degree sweep. Otherwise the sweep is 360 - 90 =
        // 270 degrees, showing the remaining share, still drawn clockwise from the top.
        val fan = if (isClockwise) currentProgress * 1.0f / 100 * 360 else 360f - currentProgress * 1.0f / 100 * 360f
        canvas.drawArc(rectF, 270f, fan, false, paint)
    }

    fun setProgress(progress: Int) {
        // The value is used as given, with no clamping, and invalidate() schedules onDraw to draw
        // the new sweep.
        currentProgress = progress
        invalidate()
    }
}
