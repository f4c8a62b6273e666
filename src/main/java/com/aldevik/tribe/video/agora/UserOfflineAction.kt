/*
 * When a user goes offline, refreshes the manager's video streams for that user id.
 */
package com.aldevik.tribe.video.agora

internal class UserOfflineAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val userId: Int
) : () -> Unit {
    override fun invoke() {
        handler.manager.updateVideoStreamsUiThread(userId)
    }
}
