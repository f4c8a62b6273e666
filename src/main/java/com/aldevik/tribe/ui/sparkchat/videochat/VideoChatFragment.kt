package com.aldevik.tribe.ui.sparkchat.videochat

/**
 * Same string as the activity's key for this extra.
 */
private const val KEY_VIDEO_CHAT_VO = "videochatvo"
private const val KEY_VIDEO_CHAT_OTHERS_VO = "videochatothersvo"

private const val VIDEO_CHAT_ALARM_AUDIO_URL =
  "https://static.media-host.example/audios/cocktail-party-alert-1.mp3"

private const val VIDEO_CHAT_ALARM_END_AUDIO_URL =
  "https://static.media-host.example/audios/cocktail-party-alert-2.mp3"
