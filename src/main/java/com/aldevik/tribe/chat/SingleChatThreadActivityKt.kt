/*
 * Holds constants for the single chat thread screen: an intent key and timing values.
 */
package com.aldevik.tribe.chat

const val KEY_SHOW_VIDEO_CALL_BTN = "show video call btn"

private const val DEBUG_TAG = "SingleThreadActivity"
private const val LAUNCH_SLIDING_ANIMATION_MS = 400L
private const val STOP_LOADING_DELAY_MS = 5000L
