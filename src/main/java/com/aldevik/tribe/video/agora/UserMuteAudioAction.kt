/*
 * On a user audio mute event, refreshes that user's video streams in the manager.
 */
package com.aldevik.tribe.video.agora

internal class UserMuteAudioAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val uid: Int
) : () -> Unit {
    override fun invoke() {
        handler.manager.updateVideoStreamsUiThread(uid)
    }
}
