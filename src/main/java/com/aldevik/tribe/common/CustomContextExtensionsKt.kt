/*
 * Context helpers for dimension resources, forcing the soft keyboard open, loading drawables,
 * checking that an activity's window is shown and reaching the default display.
 */
@file:JvmName("CustomContextExtensionsKt")

package com.aldevik.tribe.common

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Display
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

fun Context.px(dimen: Int): Int {
    // getDimension already scales to pixels, and toInt truncates, so 10.7 becomes 10.
    return this.resources.getDimension(dimen).toInt()
}

fun Context.dp(dimen: Int): Float {
    // Dividing pixels by density gives dp: 48 px at density 3.0 is 16.0.
    return this.px(dimen).toFloat() / this.resources.displayMetrics.density
}

fun Context.showKeyboard() {
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
}

fun Context.getMyDrawable(id: Int): Drawable? {
    return ContextCompat.getDrawable(this, id)
}

fun Activity.isActive(): Boolean{
    // Gives false when the window or decor view is missing.
    return this.window?.decorView?.isShown.orFalse()
}

/**
 * The default display of the context's window manager; null without a context.
 */
fun Context?.getDisplay(): Display? =
    (this?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay

@JvmName("getDisplayOf")
fun getDisplay(context: Context?): Display? = context.getDisplay()

@JvmName("pxOf")
fun px(context: Context, dimen: Int): Int = context.px(dimen)
