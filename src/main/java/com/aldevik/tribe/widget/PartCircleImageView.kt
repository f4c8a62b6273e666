/*
 * Draws the drawable clipped by a large circle whose lowest point meets the view's bottom edge, so
 * the bottom of the picture becomes a shallow arc. onDraw paints the drawable into an offscreen
 * bitmap, masks it with the circle from getGetBitmap, and keeps the result behind a weak reference
 * so later frames redraw it directly. invalidate drops that cached bitmap and recycles the mask,
 * so the next draw rebuilds both at the current size.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Xfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import java.lang.ref.WeakReference

class PartCircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Cached masked result; once the garbage collector clears it, onDraw builds it again.
     */
    private var mWeakBitmap: WeakReference<Bitmap>? = null
    private var mPaint: Paint
    private var mMaskBitmap: Bitmap? = null

    init {
        mPaint = Paint()
        mPaint.isAntiAlias = true
    }

    private val mXfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    override fun onDraw(canvas: Canvas) {
        var bitmap: Bitmap? = if (mWeakBitmap == null) null else mWeakBitmap!!.get()
        if (drawable == null) {
            return
        }
        if (null == bitmap || bitmap.isRecycled) {
            var drawable: Drawable = drawable
            var dWidth = drawable.intrinsicWidth
            var dHeight = drawable.intrinsicHeight
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            var canvas2 = Canvas(bitmap!!)
            // Scales so the drawable's shorter side equals the view width; a 200x300 drawable in a
            // 100-wide view gets scale 0.5 and bounds 100x150, and whatever falls outside the
            // bitmap is cut off.
            var scale = width * 1f / Math.min(dWidth, dHeight)
            drawable.setBounds(0, 0, (dWidth * scale).toInt(),
                (dHeight * scale).toInt()
            )
            drawable.draw(canvas2)

            if (mMaskBitmap != null) {
                if (mMaskBitmap!!.isRecycled) {
                    mMaskBitmap = getGetBitmap()
                }
            } else {
                mMaskBitmap = getGetBitmap()
            }
            mPaint.reset()
            mPaint.setFilterBitmap(false)
            // DST_IN keeps the image already drawn only where the mask has alpha, erasing
            // everything outside the circle.
            mPaint.setXfermode(mXfermode)
            canvas2.drawBitmap(mMaskBitmap!!, 0f, 0f, mPaint)

            mWeakBitmap = WeakReference(bitmap)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            mPaint.setXfermode(null)
        }

        mPaint.setXfermode(null)
        canvas.drawBitmap(bitmap!!, 0f, 0f, mPaint)
    }

    override fun invalidate() {
        mWeakBitmap = null
        if (mMaskBitmap != null) {
            mMaskBitmap!!.recycle()
            mMaskBitmap = null
        }
        super.invalidate()
    }

    private fun getGetBitmap(): Bitmap {
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(bitmap)

        var paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setColor(-0x1000000)
        // For width 100 the radius is 500 and the centre sits 500 above the bottom, so the circle
        // touches y = height at the middle and curves up gently toward the sides.
        var hypot = width + 400.toFloat()
        canvas.drawCircle(width.toFloat() / 2, height - hypot, hypot, paint)
        return bitmap
    }

    companion object {
        private const val BODER_RADIUS_DEFAULT = 10
        const val TYPE_CIRCLE = 0
        const val TYPE_ROUND = 1
    }

}
