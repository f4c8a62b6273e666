package com.aldevik.tribe.ui.sparkchat.videochat

/**
 * 30,000 ms. At a 1,000 ms INTERVAL that is 30 ticks.
 */
private const val CALLER_WAITING_TIME = 30 * 1000L
private const val INTERVAL = 1000L
