package com.aldevik.tribe.ui.sparkchat

import com.aldevik.tribe.video.MeetingState

private const val DEBUG_TAG = "SparkChatCallActivity"

private const val SPARK_CHAT_CALLING_LOCK = "app::SPARK_CHAT_CALLING_LOCK"
private const val SECOND = 1000.0
private const val MAX_CALL_DURATION_S = 299
/**
 * 299 s gives 299000 ms, one second short of five minutes.
 */
private const val MAX_CALL_DURATION_MS = 1000L * MAX_CALL_DURATION_S
private const val MAX_CALL_WAITING_MS = 30000L
private const val SPARK_CHAT_ALARM_TIME = "0010"
private const val END_DELAY_IF_OTHER_PERSON_MISSING_MS = 30000L
private const val END_DELAY_IF_OTHER_PERSON_LEAVES_MS = 15000L
private const val AUDIO_REATTEMPT_CONNECT_MS = 1000L
private const val AUDIO_CONFIRM_CONNECTED_MS = 2000L
private const val SPARK_CHAT_ALARM_AUDIO_URL = "https://static.assets.example/app_assets/audio/spark_chat_ending_chime.mp3"

private const val REPEATING_PRESENT_TIMER_NAME = "REPEATING_PRESENT_TIMER_NAME"
private const val REPEATING_PRESENT_TIMER_MS = 25000L

private const val MIN_SEND_SAY_HI_DELAY = 3000L

internal var meetingStatus = MeetingState.CONNECTING
/**
 * Computed once, when this file's top-level values are first initialised, not again for each call.
 */
internal val endTime = ServerTime.get() + MAX_CALL_DURATION_MS
