/*
 * Shows the poor-network dialog for uid 0 when its status is POOR; any other uid or status does
 * nothing. The dialog appears only if AppStorage says the tip has not been shown and
 * GlobalCountTimer reports no running countdown. In that case the manager's dialog is created if
 * needed, given a fresh dismiss callback, shown with its countdown, and a 300000 ms global timer
 * is started. While countDownStarted stays true, repeat POOR reports return early.
 */
package com.aldevik.tribe.video.agora

import android.util.Log
import com.aldevik.tribe.common.AgoraNetworkStatus
import com.aldevik.tribe.common.GlobalCountTimer
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.ui.talk.NetworkConnectionStatusDialog

internal class NetworkQualityAction(
    private val handler: AgoraCallManager.RtcEventHandler,
    private val uid: Int,
    private val agoraNetworkStatus: AgoraNetworkStatus
) : () -> Unit {
    override fun invoke() {
        if (uid == 0) {
            when (agoraNetworkStatus) {
                AgoraNetworkStatus.POOR -> {
                    AppStorage.hasShowTalkRoomNetworkTip.let { displayed ->
                        if (displayed.not()) {
                            Log.d(
                                "changeNetWorkStatus",
                                "GlobalCountTimer.countDownStarted:" + GlobalCountTimer.countDownStarted
                            )
                            // This return leaves invoke entirely, so an active countdown skips the
                            // dialog and starts no new timer.
                            if (GlobalCountTimer.countDownStarted) return
                            // The dialog is built once and kept on the manager, so later reports
                            // reuse it.
                            if (handler.manager.networkConnectionStatusDialog == null) {
                                handler.manager.networkConnectionStatusDialog =
                                    NetworkConnectionStatusDialog.instance(handler.manager.activity)
                            }
                            // If the dialog is still null, showing is skipped but the timer below
                            // still starts.
                            handler.manager.networkConnectionStatusDialog?.setAction(
                                NetworkDialogActionImpl()
                            )?.showWithCountDown()
                            // 5 minutes
                            GlobalCountTimer.start(300000L)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }
}
