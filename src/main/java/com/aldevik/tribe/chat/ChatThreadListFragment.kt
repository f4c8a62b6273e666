package com.aldevik.tribe.chat

import com.aldevik.tribe.common.GlideUtil

private const val DEBUG_TAG = "ChatThreadListFrag"

private const val LIMIT_SIZE = 30

/**
 * In milliseconds.
 */
private const val BACKUP_THREAD_LIST_REQUEST_DELAY_MS = 5000L

/**
 * In milliseconds.
 */
private const val LOADING_INDICATOR_RETAINING_MS = 4000L

//region Test
private const val DEBUG_TEST_NOTIFICATION = true
//endregion
val NO_MESSAGE_IMAGE = GlideUtil.asset("message_tab_empty_state_3x.png")
