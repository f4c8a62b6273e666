/*
 * Volume indication settings that setupAsConsumeOnly passes to enableAudioVolumeIndication.
 */
package com.aldevik.tribe.video.agora

internal const val DETECT_SELF = false
internal const val ALLOW_SELF_SPEAKER = false
internal const val ACTIVE_SPEAKER_INTERVAL = 300
internal const val ACTIVE_SPEAKER_SMOOTHING = 3
