/*
 * Private constants for the chat thread message screen: keys, send-area drawables for the active
 * and inactive states, cache size, item height and a loading timeout.
 */
package com.aldevik.tribe.chat

import com.aldevik.tribe.R

private const val DEBUG_TAG = "ChatThreadMessageFrag"

private const val EXTRA_CHANNEL_URL = "channel_url"
/**
 * Same string as the member list fragment's MMKV key for the profile list.
 */
private const val KEY_FOR_PROFILE_LIST="profile list"
private const val FOLLOW_STATE="follow_state"

// Status of sending segment in EditText
private val inactiveSendButton = R.drawable.icon_send_msg_white
private val activeSendButton = R.drawable.icon_send_msg_blue
private val inactiveSendInput = R.drawable.thread_messages_input_background
private val activeSendInput = R.drawable.thread_messages_input_foreground

private const val CACHE_SIZE = 50

private const val CHAT_THREAD_MESSAGE_ITEM_HEIGHT=153
private const val STOP_LOADING_DELAY_MS = 5000L
