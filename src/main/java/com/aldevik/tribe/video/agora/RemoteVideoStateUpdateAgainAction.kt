/*
 * Same as RemoteVideoStateUpdateAction: refreshes the manager's video streams for the given user.
 */
package com.aldevik.tribe.video.agora

internal class RemoteVideoStateUpdateAgainAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val uid: Int
) : () -> Unit {
    override fun invoke() {
        handler.manager.updateVideoStreamsUiThread(uid)
    }
}
