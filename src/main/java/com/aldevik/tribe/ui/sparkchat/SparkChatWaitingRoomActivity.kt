package com.aldevik.tribe.ui.sparkchat

import com.aldevik.tribe.common.ui.CheckLastTimeExecutor

private const val DEBUG_TAG = "SparkChatWaitingRoom"

internal val checkLastTimeExecutor = CheckLastTimeExecutor(3000)

private const val CONFERENCE_ROUND_DATA_KEY = "ConferenceRoundDataExtraId"

private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"

/**
 * A Double, so dividing milliseconds by it keeps fractional seconds.
 */
private const val SECOND = 1000.0

private const val ROUND_COUNTDOWN_TIMER_KEY = "ROUND_COUNTDOWN_TIMER"

/**
 * 360000 ms is 6 minutes.
 */
private const val MAX_ROUND_DURATION_MS = 360000L

private const val DELAY_BEFORE_MATCH = 5000L

/**
 * 25000 ms is 25 seconds.
 */
private const val REPEATING_PRESENT_TIMER_MS = 25000L

private const val REPEATING_PRESENT_TIMER_NAME = "REPEATING_PRESENT_TIMER_NAME"
