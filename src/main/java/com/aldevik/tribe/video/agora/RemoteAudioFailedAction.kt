/*
 * On remote audio failure, reports MeetingState.FAILED to the manager's status listener, if one is
 * set.
 */
package com.aldevik.tribe.video.agora

import com.aldevik.tribe.video.MeetingState

internal class RemoteAudioFailedAction(
    private val handler: AgoraCallManager.RtcEventHandler
) : () -> Unit {
    override fun invoke() {
        handler.manager.onStatusChange?.invoke(MeetingState.FAILED)
    }
}
