/*
 * Reports MeetingState.INMEETING to the manager's status listener, if one is set, for remote
 * audio.
 */
package com.aldevik.tribe.video.agora

import com.aldevik.tribe.video.MeetingState

internal class RemoteAudioInMeetingAction(
    private val handler: AgoraCallManager.RtcEventHandler
) : () -> Unit {
    override fun invoke() {
        handler.manager.onStatusChange?.invoke(MeetingState.INMEETING)
    }
}
