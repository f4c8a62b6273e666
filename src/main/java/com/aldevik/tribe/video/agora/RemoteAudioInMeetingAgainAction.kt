/*
 * Reports MeetingState.INMEETING again to the manager's status listener, if set, with the same
 * effect as RemoteAudioInMeetingAction.
 */
package com.aldevik.tribe.video.agora

import com.aldevik.tribe.video.MeetingState

internal class RemoteAudioInMeetingAgainAction(
    private val handler: AgoraCallManager.RtcEventHandler
) : () -> Unit {
    override fun invoke() {
        handler.manager.onStatusChange?.invoke(MeetingState.INMEETING)
    }
}
