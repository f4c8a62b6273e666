package com.aldevik.tribe.video.agora

/**
 * Received bitrates (Kbps) that RtcEventHandler.onRemoteVideoStats matches exactly: the nominal
 * bitrates of the 640x360 / 15 fps profile set in AgoraRtcSetup.setupVideo (standard bitrate,
 * doubled in live broadcasting).
 */
internal const val talkVideoStatusMax = 800
internal const val talkVideoStatusNormal = 400

/**
 * Video quality of a remote speaker, kept per uid in AgoraUtil.speakerVideo.
 */
enum class TalkVideoStatus {
    MAX, NORMAL, MIN
}
