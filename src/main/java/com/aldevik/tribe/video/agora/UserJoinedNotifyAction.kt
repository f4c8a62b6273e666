/*
 * Notifies the manager's remote-user listener, if set, that this user joined.
 */
package com.aldevik.tribe.video.agora

internal class UserJoinedNotifyAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val userId: Int
) : () -> Unit {
    override fun invoke() {
        handler.manager.onRemoteUserChange?.invoke(userId, "joined")
    }
}
