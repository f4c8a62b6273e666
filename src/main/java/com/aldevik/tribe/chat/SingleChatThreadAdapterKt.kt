/*
 * Declares view-type codes for the single thread message list, plus a time interval, an exception
 * name and a log tag.
 */
package com.aldevik.tribe.chat

const val SINGLE_THREAD_MESSAGE_TYPE_LEFT = 0
private const val SINGLE_THREAD_MESSAGE_TYPE_RIGHT = 1
private const val SINGLE_THREAD_MESSAGE_TYPE_GREETING = 2
private const val SINGLE_THREAD_MESSAGE_TYPE_FOLLOW = 3
private const val SINGLE_THREAD_MESSAGE_TYPE_COCKTAIL_MET = 4

/**
 * 60 × 60 × 1000 = 3,600,000 ms.
 */
private const val DISPLAY_MESSAGE_TIME_INTERVAL = 60 * 60 * 1000L //1 hour



private const val FILE_NOT_FOUND_EXCEPTION = "java.io.FileNotFoundException"

private const val DEBUG_TAG = "SingleChatThreadAdapter"
