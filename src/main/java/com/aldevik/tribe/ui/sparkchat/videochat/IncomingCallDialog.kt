package com.aldevik.tribe.ui.sparkchat.videochat

/**
 * Both in milliseconds: 30 s in 500 ms steps is 60 intervals.
 */
private const val MAX_WAITING_TIME = 30000L
private const val INTERVAL = 500L
