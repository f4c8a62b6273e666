/*
 * Base Agora CallManager that holds the engine, meeting details, speakers and window state, and
 * builds video views. Subclasses supply rtcEventHandler. active turns true once meetingInfo is
 * set. The voice-channel and mute overrides do nothing here, so subclasses must override them to
 * act.
 */
package com.aldevik.tribe.video.agora

import android.content.Context
import android.view.SurfaceView
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.video.CallManager
import com.aldevik.tribe.video.MeetingDetails
import com.aldevik.tribe.video.MeetingState
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

abstract class BaseAgoraCallManager(private val context: Context): CallManager {

    override var onRemoteUserChange: ((Int, String) -> Unit)? = null
    override var ready = false
    override val active: Boolean get() = meetingInfo != null

    var meetingInfo: MeetingDetails? = null
    override var meetingStatus: MeetingState = MeetingState.UNKNOWN
    override var speakers: List<SpeakerData> = emptyList()
    /**
     * Defaults to a no-op lambda rather than null.
     */
    override var onStatusChange: ((MeetingState) -> Unit)? = {}

    var rtcEngine: RtcEngine? = null
    override val callService: CallManager.CallService get() = CallManager.CallService.AGORA
    /**
     * Starts with uid 0 marked true.
     */
    var userNetWorkState: MutableMap<Int, Boolean> = mutableMapOf(0 to true)
    var rtcEventHandlerUiThreadDelegate: IRtcEngineEventHandler? = null
    var windowState: AgoraWindowState = AgoraWindowState()

    open fun getLocalSurfaceView() : SurfaceView {
        // When rtcEngine is null, the view is still returned but not bound to any video.
        val localSurfaceView = RtcEngine.CreateRendererView(context)
        // always set media overlay on top.
        localSurfaceView.setZOrderMediaOverlay(true)
        // Uid 0 in the canvas refers to the local user.
        rtcEngine?.setupLocalVideo(VideoCanvas(localSurfaceView, 1, 0))
        return localSurfaceView
    }

    abstract var rtcEventHandler: IRtcEngineEventHandler

    open fun getRemoteView(uid: Int): SurfaceView {
        val remoteSurfaceView = RtcEngine.CreateRendererView(context)
        rtcEngine?.setupRemoteVideo(VideoCanvas(remoteSurfaceView, 1, uid))
        // The tag lets callers tell which remote uid a view shows.
        remoteSurfaceView.tag = uid
        return remoteSurfaceView
    }

    override fun initVoiceService(onReadyCallback: (() -> Unit)?) {}
    override fun joinVoiceChannel(meetingDetailsParam: MeetingDetails) {}
    override fun leaveVoiceChannel() {}
    override fun leaveMeeting() {}
    override fun muteLocalAudioStream(mute: Boolean) {}
}
