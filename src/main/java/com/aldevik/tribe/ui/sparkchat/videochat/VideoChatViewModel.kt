package com.aldevik.tribe.ui.sparkchat.videochat

/**
 * All times are milliseconds: 30000 is 30 s, 10000 is 10 s.
 */
private const val CALLER_WAITING_TIME: Long = 30000
private const val WARNING_TIME: Long = 30000
private const val WARNING_TIME_10: Long = 10000

private const val INTERVAL: Long = 1000

const val LIVE_BUS_COCK_TAIL_FINISH = "cocktail finished from videochat"
