package com.aldevik.tribe.common

import android.content.res.Resources

/**
 * 30.dp at density 3 is 10f.
 */
inline val Int.dp: Float get() = this / Resources.getSystem().displayMetrics.density

inline val Int.px: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * 5.ms is 5000L, computed as a Long.
 */
inline val Int.ms: Long get() = this * 1000L

/**
 * Function forms of [ms], for a time in seconds as the server sends it.
 */
@JvmName("msOf")
fun Int.getMs(): Long = ms

@JvmName("msOfTime")
fun getMs(time: Int): Long = time.ms
