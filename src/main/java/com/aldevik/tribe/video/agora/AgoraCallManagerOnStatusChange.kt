package com.aldevik.tribe.video.agora

import com.aldevik.tribe.video.MeetingState

/**
 * Default meeting state listener; does nothing.
 */
val onStatusChange: (MeetingState) -> Unit = {
}
