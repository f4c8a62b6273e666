package com.aldevik.tribe.video.agora

// Bound, mutable reference to the manager's RTC engine property
internal fun AgoraCallManager.rtcEngineReference() = this::rtcEngine
