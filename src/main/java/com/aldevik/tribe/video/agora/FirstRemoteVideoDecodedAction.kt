/*
 * On the first decoded remote video frame, refreshes the manager's video streams for that user.
 */
package com.aldevik.tribe.video.agora

internal class FirstRemoteVideoDecodedAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val uid: Int
) : () -> Unit {
    override fun invoke() {
        handler.manager.updateVideoStreamsUiThread(uid)
    }
}
