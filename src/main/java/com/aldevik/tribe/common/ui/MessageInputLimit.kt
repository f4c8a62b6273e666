/*
 * Contract for restyling a message input, and its optional counter, once text passes a limit; the
 * maximum length comes from an integer resource read through the application context.
 */
package com.aldevik.tribe.common.ui

import android.widget.EditText
import android.widget.TextView
import com.aldevik.tribe.R
import splitties.init.appCtx

interface MessageInputLimit {
    fun changeKeyboardStyleOnExceedLimit(input: EditText, counter: TextView? = null)
    fun maybeShowAlarmingLimitTips(input: EditText)
}

val MESSAGE_INPUT_LIMIT = appCtx.resources.getInteger(R.integer.chat_thread_messages_max_input_length)
