package com.aldevik.tribe.video.agora

/**
 * Private to this file; AgoraRtcSetup and AgoraUtil each keep their own DEBUG_TAG.
 */
private const val DEBUG_TAG = "AgoraVideoCallManager"
private const val DURATION_FOR_NETWORK_DIALOG = 300000L
