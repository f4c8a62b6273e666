/*
 * Holds the constants for the chat intro screen: the indicator colour resources, the intent extra
 * key and the hourglass asset.
 */
package com.aldevik.tribe.ui.sparkchat

import com.aldevik.tribe.R
import com.aldevik.tribe.common.GlideUtil

internal val ACTIVE_INDICATOR = R.color.white
internal val INACTIVE_INDICATOR = R.color.neutral_grey
internal const val KEY_CONFERENCE_ID = "conference id"

internal val HOURGLASS_COUNTDOWN_IMAGE = GlideUtil.asset("hourglass_countdown_3x.png")
