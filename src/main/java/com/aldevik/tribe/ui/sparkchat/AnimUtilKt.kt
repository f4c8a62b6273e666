/*
 * Holds shared constants for AnimUtil: the step duration and the name text-size resource.
 */
@file:JvmName("AnimUtilKt")

package com.aldevik.tribe.ui.sparkchat

import com.aldevik.tribe.R

internal const val REPEATING_ANIMATION_TIMER_MS = 1000L
internal val SCROLL_NAME_SIZE = R.dimen.text_giant
