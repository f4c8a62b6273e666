package com.aldevik.tribe

import android.net.Uri

private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"


private const val FETCH_QUESTIONS_TIMER_NAME = "FETCH_QUESTIONS_TIMER_NAME"
private const val FETCH_TALK_STARTED_TIMER_NAME = "FETCH_TALK_STARTED_TIMER_NAME"
private val WAITING_ROOM_GIF_URI = Uri.parse("https://media.giphy.com/media/l2JJDdD7cv4xdGGis/giphy.gif")
private val TALK_LOADING_GIF = Uri.parse("https://media.giphy.com/media/4EFt4UAegpqTy3nVce/giphy.gif")
private val TALK_ENDED_GIF = Uri.parse("https://media.giphy.com/media/KINAUcarXNxWE/giphy.gif")
private val TALK_DIALOG_PLAY_ICON = Uri.parse("https://freeiconshop.com/wp-content/uploads/edd/play-flat.png")
private val TALK_DIALOG_STOP_ICON = Uri.parse("https://www.shareicon.net/data/128x128/2016/08/18/talk_stop_icon.png")
/**
 * Intervals are in milliseconds. Checks for the talk starting repeat every 5 s, the same as
 * question fetches.
 */
private const val FETCH_TALK_STARTED_INTERVAL_MS = 5_000L
private val CHECK_ICON = R.mipmap.white_circle_check
private const val TALK_ENDED_EXIT_DELAY_MS = 3_000L
private const val FETCH_QUESTIONS_INTERVAL_MS = 5_000L
private const val SPEAKER_CHECK_AUDIO_TIMER_NAME = "SPEAKER_CHECK_AUDIO_TIMER_NAME"
/**
 * Speaker audio is checked every 400 ms, about 2.5 times per second.
 */
private const val SPEAKER_CHECK_AUDIO_INTERVAL_MS = 400L
private const val FETCH_REPEAT_QUERY_NAME = "FETCH_REACT_TIMER_NAME"

private const val FETCH_REPEAT_ICP_QUERY_INTERVAL_MS = 30_000L
private const val FETCH_REPEAT_ICP_QUERY_NAME = "FETCH_REACT_ICP_TIMER_NAME"

/**
 * This query repeats every 2.5 s, twelve times for each 30 s ICP query.
 */
private const val FETCH_REPEAT_QUERY_INTERVAL_MS = 2_500L
private const val FETCH_REPEAT_RECORDING_STATUS = "RECORDING_STATUS"
// how long to show each react count progress to reach the new value
private const val REACT_PROGRESS_ANIMATION_DURATION_MS = 500L
// set this to false to disable comments functionality
private const val DEBUG_COMMENTS_ENABLED = false
private const val DEBUG_FETCH_ON_INTERVAL_DISABLED = false
private const val DEBUG_TAG = "ConferenceTalkActivity"

private const val SHOW_SPONSORED_INDICATOR_MS = 5_000L


/**
 * Repeats every 40 s.
 */
private const val REPEATING_PRESENT_TIMER_MS = 40_000L
private const val REPEATING_PRESENT_TIMER_NAME = "REPEATING_PRESENT_TIMER_NAME"
