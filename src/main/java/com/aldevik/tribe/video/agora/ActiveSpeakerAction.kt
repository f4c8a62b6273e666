/*
 * Callable that, when run, has the handler's manager update video streams for one user id.
 */
package com.aldevik.tribe.video.agora

internal class ActiveSpeakerAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val userId: Int) : () -> Unit {

  override fun invoke() {
    handler.manager.updateVideoStreamsUiThread(userId)
  }
}
