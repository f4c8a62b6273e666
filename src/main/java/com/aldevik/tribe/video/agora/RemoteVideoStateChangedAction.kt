/*
 * Adds a remote user to the shared speaker collection when their video state changes, then
 * refreshes that user's streams on the UI thread.
 */
package com.aldevik.tribe.video.agora

import android.util.Log
import com.aldevik.tribe.common.ThreadUtil
import timber.log.Timber

internal class RemoteVideoStateChangedAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val uid: Int
) : () -> Unit {
    override fun invoke() {
        AgoraUtil.talkSpeakers.add(uid)

        Log.e(
            "22222",
            "444" + AgoraUtil.talkSpeakers.toString()
        )

        // The refresh is posted to the UI thread, so the Timber log below may run before it.
        ThreadUtil.runOnUiThread { handler.manager.updateVideoStreamsUiThread(uid) }
        Timber.d("onRemoteVideoStateChanged speakers size: ${handler.manager.speakers.size}")
    }
}
