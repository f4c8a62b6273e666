/*
 * Holds private constants for the chat thread code: a 5000 ms loading delay, a page of 30 earlier
 * messages, paired active and inactive send drawables, an intent extra key and an item height;
 * only NO_MESSAGE is visible beyond this file, within the module.
 */
package com.aldevik.tribe.chat

import com.aldevik.tribe.R
import com.aldevik.tribe.common.GlideUtil

private const val STOP_LOADING_DELAY_MS = 5000L

private const val DEBUG_TAG = "AgendaChatThreadActiv"
private const val PREVIOUS_MESSAGES_LIMIT =30

private val activeSendInput = R.drawable.thread_messages_input_foreground
private val inactiveSendInput = R.drawable.thread_messages_input_background
private val activeSendButton = R.drawable.icon_send_msg_blue
private val inactiveSendButton = R.drawable.icon_send_msg_white

private const val EXTRA_AGENDA_CHAT_INTENT_KEY = "extra_agenda_chat_intent_key"
private const val CHAT_THREAD_MESSAGE_ITEM_HEIGHT = 153

internal val NO_MESSAGE = GlideUtil.asset("nno_message_group.png")
