/*
 * Shows its image with everything outside a circle removed: after the normal image draw, onDraw
 * paints a filled circle with a DST_IN paint on a software layer, so only the pixels under the
 * circle remain.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

class RadianImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    val paint: Paint = Paint()
    val bm: Bitmap
    val c: Canvas

    init {
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
        paint.setStyle(Paint.Style.FILL)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        bm = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        c = Canvas(bm)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Centre (width/2, height - width) with radius width puts the circle's bottom on the
        // view's bottom; in a 100x100 view the side edges are cut below about y = 86.6.
        canvas.drawCircle(width.toFloat() / 2, height.toFloat() - width.toFloat(), width.toFloat(), paint)
    }

    private fun makeDst(w: Int, h: Int): Bitmap {
        val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bm)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.setColor(0xFF26AAD1.toInt())
        c.drawOval(RectF(0f, 0f, (w * 3 / 4).toFloat(), (h * 3 / 4).toFloat()), p)
        return bm
    }

}
