/*
 * On a client role change, drops the user's cached video view from the video panel and then
 * redraws that user's stream.
 */
package com.aldevik.tribe.video.agora

import android.util.Log
import com.aldevik.tribe.common.removeViewSafe
import kotlin.jvm.internal.Ref

internal class ClientRoleChangedAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val userId: Ref.IntRef
) : () -> Unit {
    override fun invoke() {
        // The id is read from the shared IntRef when the action runs, not when it is built.
        val userVideoViewCache = AgoraRtcSetup.getUserVideoViewCached(userId.element)
        handler.manager.panelVideoContainer.removeViewSafe(userVideoViewCache)
        handler.manager.updateVideoStreamsUiThread(userId.element)

        Log.e(
            "22222",
            "666777" + AgoraUtil.talkSpeakers.toString()
        )

    }
}
