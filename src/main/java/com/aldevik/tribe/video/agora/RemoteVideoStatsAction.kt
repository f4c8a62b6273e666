/*
 * Marks a remote user's cached video view as having a POOR or GOOD network, judged by the received
 * video bitrate.
 */
package com.aldevik.tribe.video.agora

import com.aldevik.tribe.common.AgoraNetworkStatus
import io.agora.rtc.IRtcEngineEventHandler
import kotlin.jvm.internal.Ref

internal class RemoteVideoStatsAction(
    private val remoteVideoStats: IRtcEngineEventHandler.RemoteVideoStats,
    private val uid: Ref.IntRef
) : () -> Unit {
    override fun invoke() {
        // A bitrate of 128 or less counts as poor: 128 gives POOR and 129 gives GOOD. With no
        // cached view for the uid, nothing changes.
        if (remoteVideoStats.receivedBitrate <= 128) {
            AgoraRtcSetup.getUserVideoViewCached(uid.element)
                ?.changeNetWorkStatus(AgoraNetworkStatus.POOR)
        } else {
            AgoraRtcSetup.getUserVideoViewCached(uid.element)
                ?.changeNetWorkStatus(AgoraNetworkStatus.GOOD)
        }
    }
}
