/*
 * Pairs an optional stream id with optional speaker data; either field may be null, so callers
 * must check both.
 */
package com.aldevik.tribe.video

import com.aldevik.tribe.ui.profile.SpeakerData

data class VideoUser(
    val streamId: Long?,
    val data: SpeakerData?
)
