package com.aldevik.tribe.widget

import android.content.Context
import splitties.init.appCtx

/**
 * Density-independent pixels to whole pixels, rounded to the nearest pixel. Without a context the
 * application's display metrics are used.
 */
fun dip2px(context: Context?, dpValue: Float): Int {
    val scale = (context ?: appCtx).resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

@JvmName("dip2pxOf")
fun Context?.dip2px(dpValue: Float): Int = dip2px(this, dpValue)
