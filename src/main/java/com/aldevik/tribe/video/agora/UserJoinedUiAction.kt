/*
 * On user join, refreshes that user's video streams through ThreadUtil.runOnUiThread rather than
 * calling the manager directly.
 */
package com.aldevik.tribe.video.agora

import com.aldevik.tribe.common.ThreadUtil

internal class UserJoinedUiAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val userId: Int
) : () -> Unit {
    override fun invoke() {
        ThreadUtil.runOnUiThread {
            handler.manager.updateVideoStreamsUiThread(userId)
        }
    }
}
