package com.aldevik.tribe.video.agora

/**
 * Received audio bitrate (Kbps) that RtcEventHandler.onRemoteAudioStats takes as full voice: the
 * nominal bitrate of the default audio profile.
 */
internal const val talkVoiceVolumeMax = 48

/**
 * Voice level of a remote speaker, kept per uid in AgoraUtil.speakerVoice.
 */
enum class TalkVoiceStatus {
    MAX, NORMAL, MIN
}
