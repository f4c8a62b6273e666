/*
 * Marks a remote user's cached video view as having a POOR or GOOD network, judged by the received
 * audio bitrate.
 */
package com.aldevik.tribe.video.agora

import com.aldevik.tribe.common.AgoraNetworkStatus
import io.agora.rtc.IRtcEngineEventHandler
import kotlin.jvm.internal.Ref

internal class RemoteAudioStatsAction(
    private val stats: IRtcEngineEventHandler.RemoteAudioStats,
    private val uid: Ref.IntRef
) : () -> Unit {
    override fun invoke() {
        // A bitrate of 5 or less counts as poor: 5 gives POOR and 6 gives GOOD. With no cached
        // view for the uid, nothing changes.
        if (stats.receivedBitrate <= 5) {
            AgoraRtcSetup.getUserVideoViewCached(uid.element)
                ?.changeNetWorkStatus(AgoraNetworkStatus.POOR)
        } else {
            AgoraRtcSetup.getUserVideoViewCached(uid.element)
                ?.changeNetWorkStatus(AgoraNetworkStatus.GOOD)
        }
    }
}
