package com.aldevik.tribe.analytics

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * A main-thread Handler for timeouts: a caller sets a listener, posts a delayed empty message
 * and removes it when the awaited answer comes in time. getInstance gives the one shared handler,
 * so the last listener set receives every message.
 */
class TimeoutHandler : Handler(Looper.getMainLooper()) {

    interface HandleMsgListener {
        fun handleMsg(msg: Message)
    }

    private var handleMsgListener: HandleMsgListener? = null

    fun getInstance(): TimeoutHandler = instance

    fun setHandleMsgListener(listener: HandleMsgListener) {
        handleMsgListener = listener
    }

    override fun handleMessage(msg: Message) {
        handleMsgListener?.handleMsg(msg)
    }

    companion object {
        private val instance: TimeoutHandler by lazy { TimeoutHandler() }
    }
}
