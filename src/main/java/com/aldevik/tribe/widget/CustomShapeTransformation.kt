/*
 * Glide calls transform, which centre-crops to the requested size and then paints that crop
 * through a BitmapShader into a pooled ARGB_8888 bitmap, filling only the chosen path. equals,
 * hashCode and updateDiskCacheKey each combine radius and bottomOval, so Glide's memory and disk
 * caches keep results of different shapes apart. Because the flag is part of the key, it matters
 * what it holds when Glide uses the instance.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Centre-crops the image and rounds its corners by radius pixels. With setBottomOval(true) the
 * bottom edge becomes a downward curve instead: the sides end radius pixels above the bottom and
 * the middle reaches it.
 */
class CustomShapeTransformation(context: Context, private val radius: Int) : BitmapTransformation() {

    private var bottomOval = false

    fun setBottomOval(bottomOval: Boolean) {
        this.bottomOval = bottomOval
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val width = cropped.width.toFloat()
        val height = cropped.height.toFloat()
        val result = pool.get(cropped.width, cropped.height, Bitmap.Config.ARGB_8888)
        // Marks the bitmap as having alpha, so the area outside the path stays transparent instead
        // of being treated as opaque.
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The crop and the result have the same size, so the shader maps each crop pixel onto
            // the same spot in the result.
            shader = BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val r = radius.toFloat()
        val path = Path()
        // For example, with width 200, height 100 and r 10, the path runs (0,10) → arc → (10,0) →
        // (190,0) → arc → (200,10) → (200,90), then curves back to (0,90), and close adds the left
        // edge.
        if (bottomOval) {
            path.moveTo(0f, r)
            path.arcTo(RectF(0f, 0f, 2 * r, 2 * r), 180f, 90f)
            path.lineTo(width - r, 0f)
            path.arcTo(RectF(width - 2 * r, 0f, width, 2 * r), 270f, 90f)
            path.lineTo(width, height - r)
            // With control y at height + r, the curve's midpoint lies at 0.25·90 + 0.5·110 +
            // 0.25·90 = 100, exactly the bottom edge.
            path.quadTo(width / 2, height + r, 0f, height - r)
            path.close()
        } else {
            path.addRoundRect(RectF(0f, 0f, width, height), r, r, Path.Direction.CW)
        }
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun equals(other: Any?): Boolean =
        other is CustomShapeTransformation && other.radius == radius && other.bottomOval == bottomOval

    /**
     * Equal instances give equal hashes. Radius 10 with the oval flag gives ID.hashCode()·31 + 21.
     */
    override fun hashCode(): Int = ID.hashCode() * 31 + radius * 2 + if (bottomOval) 1 else 0

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        // Five bytes: the radius as a 4-byte big-endian int, then one byte for the flag.
        messageDigest.update(ByteBuffer.allocate(5).putInt(radius).put((if (bottomOval) 1 else 0).toByte()).array())
    }

    companion object {
        private const val ID = "com.aldevik.tribe.widget.CustomShapeTransformation"
    }
}
