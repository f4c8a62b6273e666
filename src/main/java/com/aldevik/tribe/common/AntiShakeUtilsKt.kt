/*
 * Extension and plain-function entry points to AntiShakeUtils click throttling, both defaulting to
 * one second.
 */
@file:JvmName("AntiShakeUtilsKt")

package com.aldevik.tribe.common

import android.view.View

private const val DEFAULT_SINGLE_USE_DELAY_MS = 1000L

fun View.isOverheated(internalTime: Long = DEFAULT_SINGLE_USE_DELAY_MS): Boolean {
    return AntiShakeUtils.isClickOverheat(this, internalTime)
}

/**
 * The JVM name differs because the extension compiles to the same static signature.
 */
@JvmName("isOverheatedOf")
fun isOverheated(view: View, internalTime: Long = DEFAULT_SINGLE_USE_DELAY_MS): Boolean =
    view.isOverheated(internalTime)
