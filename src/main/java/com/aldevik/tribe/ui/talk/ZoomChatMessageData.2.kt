package com.aldevik.tribe.ui.talk

/**
 * Tag for log output from this file.
 */
private const val DEBUG_TAG = "ZoomChatMessageData"
