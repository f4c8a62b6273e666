package com.aldevik.tribe.ui.sparkchat

import android.net.Uri
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.common.GlideUtil

private const val DEBUG_TAG = "SparkChatCheckIn"

private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"

private const val KEY_PARENT_MEETING = "parent meeting id"

/**
 * Milliseconds per second, kept as a Double so divisions keep their fraction.
 */
private const val SECOND = 1000.0

private const val TIME_RESERVED_FOR_END = 90000

const val CHECK_IN_COCKTAIL = "check in cocktail"

internal val INTRO_ICON: Uri = GlideUtil.asset("spark_chat_intro_icon_newest_3x.png").asUri()
