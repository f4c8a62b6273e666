package com.aldevik.tribe.video.agora

/**
 * Private to this file. AgoraRtcSetup logs under the package-level DEBUG_TAG instead.
 */
private const val DEBUG_TAG = "AgoraVideoCallManager"
private const val DURATION_FOR_NETWORK_DIALOG = 300000L
