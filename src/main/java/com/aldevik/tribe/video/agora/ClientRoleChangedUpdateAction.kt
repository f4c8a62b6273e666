/*
 * Callback that refreshes the manager's video streams for the user id held in a shared reference.
 */
package com.aldevik.tribe.video.agora

import kotlin.jvm.internal.Ref

internal class ClientRoleChangedUpdateAction(
    private val handler: AgoraCallManager.RtcEventHandler, private val userId: Ref.IntRef) : () -> Unit {

  override fun invoke() {
    // Reads element at run time, so later writes to the reference are seen.
    handler.manager.updateVideoStreamsUiThread(userId.element)
  }
}
