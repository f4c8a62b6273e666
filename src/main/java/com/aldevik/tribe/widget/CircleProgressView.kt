/*
 * Circular progress indicator whose constructor reads colours, stroke width, text size and
 * progress values from XML attributes. onMeasure sizes the view as a square and stores the arc
 * bounds in toRect. onDraw then paints a full background ring, a secondary arc, a primary arc and
 * the primary value as centred text. setProgress updates the three values and schedules both a new
 * layout and a redraw, since the text width can change the measured size.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.aldevik.tribe.R

class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Declared before the init block so it is already set when init calls dpToPx, which reads it.
     */
    val mContext: Context = context
    var mProgress = 0
    var mSecondProgress = 0
    var mMaxProgress = 100
    val mBackgroundPaint: Paint = Paint()
    val mSecondProgressPaint: Paint = Paint()
    val mProgressPaint: Paint = Paint()
    val mTextPaint: Paint = Paint()
    val toRect: RectF = RectF()

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyleAttr, 0)

        var strokeWidth = dpToPx(2f)
        var defaultBg = Color.parseColor("#33000000")
        var defaultSecondary = Color.parseColor("#33000000")
        var defaultProgressColor = Color.parseColor("#ffffff")
        var defaultTextColor = Color.parseColor("#ffffff")

        // The default text size is converted as dp, not sp, so it does not follow the system font
        // scale.
        var defaultText = 12f
        var textSize = dpToPx(defaultText)

        if (array != null) {
            strokeWidth = array.getDimension(
                R.styleable.CircleProgressView_border_width,
                strokeWidth.toFloat()
            )
                .toFloat()
            defaultBg =
                array.getColor(R.styleable.CircleProgressView_background_color, defaultBg)
            defaultSecondary = array.getColor(
                R.styleable.CircleProgressView_secondary_stroke_color,
                defaultSecondary
            )
            defaultProgressColor =
                array.getColor(
                    R.styleable.CircleProgressView_primary_stroke_color,
                    defaultProgressColor
                )
            defaultTextColor = array.getColor(
                R.styleable.CircleProgressView_text_color,
                defaultTextColor
            )
            textSize = array.getDimension(R.styleable.CircleProgressView_text_size, textSize)

            // Progress values stay raw ints; onDraw divides by mMaxProgress to get each sweep
            // angle.
            mProgress = array.getInt(R.styleable.CircleProgressView_primary_progress, mProgress)
            mSecondProgress = array.getInt(
                R.styleable.CircleProgressView_secondary_progress,
                mSecondProgress
            )
            mMaxProgress = array.getInt(R.styleable.CircleProgressView_max_progress, mMaxProgress)
            array.recycle()
        }

        initPaint(mBackgroundPaint, strokeWidth, defaultBg)
        initPaint(mSecondProgressPaint, strokeWidth, defaultSecondary)
        initPaint(mProgressPaint, strokeWidth, defaultProgressColor)
        mTextPaint.isAntiAlias = true
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.color = defaultTextColor
        mTextPaint.textSize = textSize
    }

    private fun initPaint(paint: Paint, width: Float, color: Int) {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.isAntiAlias = true
        paint.isDither = true
        paint.strokeWidth = width
        paint.color = color
    }


    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            mContext.resources.displayMetrics
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        if (wMode == MeasureSpec.AT_MOST) {
            // In AT_MOST mode the wanted width is the progress text plus half the text size,
            // floored at 1.5 text sizes; e.g. text size 36 px with "75" measuring 40 px gives 58,
            // above the floor of 54.
            var textWidth = mTextPaint.measureText(mProgress.toString()) + mTextPaint.textSize / 2
            textWidth = (textWidth).coerceAtLeast(1.5f * mTextPaint.textSize)

            // The wanted width is used only when it is smaller than the offered size; otherwise
            // the offered spec is kept.
            if (wSize > textWidth) {
                val defaultWidth = MeasureSpec.makeMeasureSpec(textWidth.toInt(), MeasureSpec.EXACTLY)
                // The width spec is passed for the height too, so the height is measured from the
                // same spec as the width.
                super.onMeasure(defaultWidth, defaultWidth)
            } else {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec)
            }
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }

        val itemWidth = measuredWidth - paddingLeft - paddingRight
        val itemHeight = measuredHeight - paddingTop - paddingBottom
        // The stroke is centred on the arc path, so the square shrinks by one stroke width to keep
        // half a stroke inside each edge; width 100, no padding and stroke 6 give a rect from 3 to
        // 97.
        val square = itemWidth - mBackgroundPaint.strokeWidth
        val arcLeft = paddingLeft + (itemWidth - square) / 2
        // Centring uses the padded height, so uneven top and bottom padding still keeps the ring
        // centred.
        val arcTop = paddingTop + (itemHeight - square) / 2
        toRect.set(arcLeft, arcTop, arcLeft + square, arcTop + square)

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            it.drawArc(toRect, 0f, 360f, false, mBackgroundPaint);
            // Arcs start at -90 degrees, the top, and sweep clockwise by 360 * value / max in
            // float, so 25 of 100 sweeps 90 degrees; the primary arc is drawn last and lies on
            // top.
            if (mSecondProgress > 0)
                it.drawArc(
                    toRect, -90f, 360f * mSecondProgress / mMaxProgress, false,
                    mSecondProgressPaint
                );
            if (mProgress > 0)
                it.drawArc(
                    toRect, -90f, 360f * mProgress / mMaxProgress, false,
                    mProgressPaint
                );

            val textWith = mTextPaint.measureText(mProgress.toString());
            // The baseline sits a third of the text size below the centre, which puts the digits
            // about mid-height.
            it.drawText(
                mProgress.toString(), width / 2 - textWith / 2, height / 2 +
                        mTextPaint.textSize / 3, mTextPaint
            )
        }
    }

    /**
     * Omitted arguments keep their current values, so setProgress(progress = 40) changes only the
     * primary value; the view is returned for chaining.
     */
    fun setProgress(
        progress: Int = mProgress,
        secondProgress: Int = mSecondProgress,
        maxProgress: Int = mMaxProgress
    ): CircleProgressView {
        mProgress = progress
        mSecondProgress = secondProgress
        mMaxProgress = maxProgress

        // A new layout is requested because in AT_MOST mode the measured width depends on the text
        // of mProgress; postInvalidate may also be called off the UI thread.
        requestLayout()
        postInvalidate();
        return this
    }
}
