package com.aldevik.tribe.ui.sparkchat

import com.aldevik.tribe.common.GlideUtil

/**
 * Evaluated once, when this file's class is first loaded.
 */
private val SUMMARY_EMPTY_BACKGROUND_IMAGE: String = GlideUtil.asset("spark_chat_summary_empty_state_v2_3x.png")
/**
 * Same string as the private key in SparkChatMatchingRoomActivity.kt.
 */
private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"
