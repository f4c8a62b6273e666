/*
 * Describes one shared playback message: the source, pause and stop state, playback position,
 * speaker, type and submit time, with a default for every field.
 */
package com.aldevik.tribe.ui.talk

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the JSON adapter for this class, and the Kotlin defaults fill in any keys
 * missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class RtmData (
        var id: String? = null,
        var src: String? = null,
        var paused: Boolean? = null,
        var currentTime: Double = 0.0,
        var stopped: Boolean? = null,
        var meta: VideoInfo? = VideoInfo("", ""),
        var uid: String? = null,
        var speakerName: String = "",
        var type: String? = null,
        var submitTime: Long? = 0
        )
