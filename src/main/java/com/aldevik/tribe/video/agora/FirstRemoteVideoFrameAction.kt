/*
 * On a remote user's first video frame, refreshes the manager's video streams for that user.
 */
package com.aldevik.tribe.video.agora

internal class FirstRemoteVideoFrameAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val uid: Int
) : () -> Unit {
    override fun invoke() {
        handler.manager.updateVideoStreamsUiThread(uid)
    }
}
