/*
 * On a user video mute event, refreshes that user's video streams in the manager.
 */
package com.aldevik.tribe.video.agora

internal class UserMuteVideoAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val userId: Int
) : () -> Unit {
    override fun invoke() {
        handler.manager.updateVideoStreamsUiThread(userId)
    }
}
