/*
 * Drives one Agora RTC video call: it builds and configures the engine, joins and leaves a
 * channel, and mutes local audio or video. Engine events arrive on the SDK's callback thread, and
 * most are relayed to rtcEventHandlerUiThreadDelegate on the UI thread. Two events also recompute
 * a window layout state: the first frame from a speaker and an active-speaker change.
 * maybeInitService must create rtcEngine before joinVideoChat does anything, because joinVideoChat
 * returns quietly while the engine is null. leaveMeeting destroys the engine, so the next call has
 * to run maybeInitService again.
 */
package com.aldevik.tribe.video.agora

import android.content.Context
import android.util.Log
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.type.MeetingRole
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.ConferenceStatus
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.video.MeetingDetails
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoEncoderConfiguration
import org.json.JSONObject
import timber.log.Timber

class VideoChatAgoraCallManager(private val context: Context) : BaseAgoraCallManager(context) {
    companion object {
        const val TAG = "VideoChatAgoraCallManager"
    }

    // Agora app id string resource chosen by build type
    val appIdRes: Int
        get() = if ("release" == "debug") R.string.app_android_ved_di_ppa_aroga
        else if ("release" == "staging") R.string.text_android_gnigats_di_ppa_aroga
        else R.string.text_dorp_di_ppa_aroga

    override var talkType = MeetingFormatType.TALK

    /**
     * Relays are posted with ThreadUtil.runOnUiThread. The first two callbacks read the delegate
     * inside the posted block. The rest capture it before posting, so a delegate replaced in
     * between still gets that event.
     */
    override var rtcEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onLastmileQuality(quality: Int) {
            super.onLastmileQuality(quality)
        }

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            Log.d(TAG, "onJoinChannelSuccess: $uid  $channel")
            super.onJoinChannelSuccess(channel, uid, elapsed)
            ThreadUtil.runOnUiThread {
                rtcEventHandlerUiThreadDelegate?.onJoinChannelSuccess(channel, uid, elapsed)
            }
        }

        override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
            Log.d(
                TAG,
                "REMOTE_VIDEO_STATE_STARTING: ${ConferenceStatus.getAgoraUserRole(uid)} $width x $height  $elapsed"
            )
            ThreadUtil.runOnUiThread {
                rtcEventHandlerUiThreadDelegate?.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
            }
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
            rtcEventHandlerUiThreadDelegate?.let { rtcEventHandler ->
                ThreadUtil.runOnUiThread {
                    rtcEventHandler.onRemoteVideoStateChanged(
                        uid,
                        state,
                        reason,
                        elapsed
                    )
                }
            }
            Log.d(
                TAG,
                "onRemoteVideoStateChanged: $uid $state x $reason  $elapsed"
            )
        }

        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            Log.d(TAG, "meeting invoke:$state, reason:$reason")
            rtcEventHandlerUiThreadDelegate?.let { rtcEventHandler ->
                ThreadUtil.runOnUiThread {
                    rtcEventHandler.onRemoteAudioStateChanged(
                        uid,
                        state,
                        reason,
                        elapsed
                    )
                }
            }
        }

        override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
            val role = ConferenceStatus.getAgoraUserRole(uid)
            Log.d(
                TAG,
                "onFirstRemoteVideoFrame: $role $width x $height  $elapsed"
            )
            rtcEventHandlerUiThreadDelegate?.let { rtcEventHandler ->
                ThreadUtil.runOnUiThread {
                    rtcEventHandler.onFirstRemoteVideoFrame(uid, width, height, elapsed)
                }
            }

            // Only a frame from a SPEAKER role triggers a layout recompute; frames from other
            // roles are relayed and nothing more.
            if (role == MeetingRole.SPEAKER) {
                updateVideoStreamsUiThread(uid)
            }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            Log.d(TAG, "onUserJoined: $uid  $elapsed")
            rtcEventHandlerUiThreadDelegate?.let { rtcEventHandler ->
                ThreadUtil.runOnUiThread {
                    rtcEventHandler.onUserJoined(uid, elapsed)
                }
            }
        }

        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            Log.d(TAG, "onNetworkQuality: $uid  $txQuality $rxQuality")
            rtcEventHandlerUiThreadDelegate?.let { rtcEventHandler ->
                ThreadUtil.runOnUiThread {
                    rtcEventHandler.onNetworkQuality(
                        uid,
                        txQuality,
                        rxQuality
                    )
                }
            }

            // update user state
            var newNetWorkState = txQuality < 4 && rxQuality < 4
            // Only uid 0 is tracked, which is the local user in Agora's network-quality callback.
            if (uid == 0) {
                ThreadUtil.runOnUiThread {
                    // The toast fires only on a change from true to false. With a stored true and
                    // then txQuality 5, the toast shows. A first report with no stored value never
                    // toasts. Reading and writing on the UI thread keeps the map off the SDK
                    // thread.
                    if (!newNetWorkState && userNetWorkState[uid] != null && userNetWorkState[uid] == true) {
                        Toaster.normalTop(
                            context,
                            context.getString(R.string.talk_network_bad_switch_text)
                        )
                    }
                    userNetWorkState[uid] = newNetWorkState
                }
            }
        }


        override fun onRemoteVideoStats(remoteVideoStats: RemoteVideoStats) {
            rtcEventHandlerUiThreadDelegate?.let { rtcEventHandler ->
                ThreadUtil.runOnUiThread {
                    rtcEventHandler.onRemoteVideoStats(
                        remoteVideoStats
                    )
                }
            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            Log.d(TAG, "onUserOffline: $uid  $reason")
            rtcEventHandlerUiThreadDelegate?.let { rtcEventHandler ->
                ThreadUtil.runOnUiThread {
                    rtcEventHandler.onUserOffline(
                        uid,
                        reason
                    )
                }
            }
            // Unlike the delegate relay, this callback runs directly on the engine's callback
            // thread.
            onRemoteUserChange?.invoke(uid, "remote user offline")
        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            Log.d(TAG, "onUserMuteVideo: $uid $muted")
            rtcEventHandlerUiThreadDelegate?.let { rtcEventHandler ->
                ThreadUtil.runOnUiThread {
                    rtcEventHandler.onUserMuteVideo(
                        uid,
                        muted
                    )
                }
            }
        }

        override fun onActiveSpeaker(uid: Int) {
            super.onActiveSpeaker(uid)

            rtcEventHandlerUiThreadDelegate?.let { rtcEventHandler ->
                ThreadUtil.runOnUiThread {
                    rtcEventHandler.onActiveSpeaker(uid)
                }
            }
            // Every active-speaker change recomputes the layout, whatever the user's role.
            updateVideoStreamsUiThread(uid)
        }

        override fun onAudioVolumeIndication(
            speakers: Array<out AudioVolumeInfo>?,
            totalVolume: Int
        ) {
            rtcEventHandlerUiThreadDelegate?.let { rtcEventHandler ->
                ThreadUtil.runOnUiThread {
                    rtcEventHandler.onAudioVolumeIndication(
                        speakers,
                        totalVolume
                    )
                }
            }
        }
    }


    /**
     * Replaces rtcEngine with a fresh engine whose only handler reports last-mile quality to
     * analytics. Any engine already held is overwritten without leaveMeeting being called.
     */
    @Throws(Exception::class)
    fun TestNetwork(meetingid: String, title: String, parentId: String) {
        rtcEngine = RtcEngine.create(context, context.resources.getString(appIdRes), object : IRtcEngineEventHandler() {
            override fun onLastmileQuality(quality: Int) {
                super.onLastmileQuality(quality)
                var quality_agora = "unknown"
                // Codes with no branch, such as 0 or 7, keep the label "unknown". For example,
                // quality 3 is sent as "poor".
                when (quality) {
                    1 -> quality_agora = "excellent"
                    2 -> quality_agora = "good"
                    3 -> quality_agora = "poor"
                    4 -> quality_agora = "bad"
                    5 -> quality_agora = "vbad"
                    6 -> quality_agora = "down"
                    8 -> quality_agora = "detecting"
                }
                val event_type = LogEvent.TEST_NETWORK
                val body = JSONObject()
                body.put("user_id", UserStorage.profileCommon?.userId)
                body.put("meeting_id", meetingid)
                body.put("meeting_title", title)
                body.put("conference_id", UserStorage.currentConference?.id)
                body.put("parent_meeting_id", parentId)
                body.put("quality", quality_agora)
                // An empty parentId tags the event as Cocktail, and any other value as ICP.
                body.put("meeting_type", if (parentId == "") "Cocktail" else "ICP")
                body.put("mic_permission", true)
                body.put("camera_permission", true)
                AmplitudeUtils.event(event_type, body)

                // The probe stops after its first report, so each TestNetwork call sends one event
                // per quality callback received before this line runs.
                rtcEngine?.disableLastmileTest()
            }
        })

        rtcEngine?.enableLastmileTest()
    }

    override fun joinVideoChat(meeting: MeetingDetails) {
        // Joining is skipped when there is no engine or a call is already active. meetingInfo is
        // set before joining so handlers can read it once callbacks start.
        if (rtcEngine != null && !active) {
            meetingInfo = meeting
            // The local uid passed is LoginStatus.userId, and the SDK return code is only logged,
            // so a failed join is not reported to the caller.
            Log.d("joinVideoChat","joinVideoChat:"+rtcEngine?.joinChannel(meeting.agoraToken,
                meeting.agoraChannel, null, LoginStatus.userId).toString())
        }
    }

    override fun videoVoiceSwitch(isVideo: Boolean) {
        rtcEngine?.muteLocalVideoStream(!isVideo)
    }

    override fun muteLocalAudioStream(isMute: Boolean) {
        rtcEngine?.muteLocalAudioStream(isMute)
    }

    /**
     * The null check makes repeated calls do nothing. The channel is left before the SDK's static
     * destroy releases the engine, and the field is then cleared so later calls see no engine.
     */
    override fun leaveMeeting() {
        if (rtcEngine == null) {
            return
        }
        Timber.i("leaveMeeting")
        meetingInfo = null
        rtcEngine?.leaveChannel()
        RtcEngine.destroy()
        rtcEngine = null
    }


    /**
     * Always creates a new engine wired to rtcEventHandler, whatever state the previous one was
     * in.
     */
    override fun maybeInitService(onReadyCallback: (() -> Unit)?) {
        try {
            rtcEngine = RtcEngine.create(
                context,
                context.resources.getString(appIdRes),
                rtcEventHandler
            )
            rtcEngine?.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
            // ready becomes true before the remaining configuration runs, so it stays true even if
            // a later step throws.
            ready = true
            rtcEngine?.setParameters("{\"che.audio.start_debug_recording\":\"111\"}")
            // Volume reports come every 400 ms with a smoothing factor of 3, which feeds
            // onAudioVolumeIndication.
            rtcEngine?.enableAudioVolumeIndication(400, 3, false)
            rtcEngine?.enableVideo()
            rtcEngine?.setVideoEncoderConfiguration(
                VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
                )
            )
            // The callback runs only after every configuration step succeeds.
            onReadyCallback?.invoke()
        } catch (e: Exception) {
            Timber.e(e.toString())
            val sStackTrace = Log.getStackTraceString(e)
            // Any failure during setup is rethrown unchecked, together with the stack trace, so
            // the caller's thread crashes unless it catches it.
            throw RuntimeException(
                "NEED TO check rtc sdk init fatal error\n$sStackTrace"
            )
        }
    }

    /**
     * Despite the name, the compare and store of windowState run on the thread that delivered the
     * engine callback. Only updateVideoStreams is posted to the UI thread.
     */
    private fun updateVideoStreamsUiThread(updatedUserId: Int) {
        val lastWindowState = windowState
        val newWindowState = AgoraUtil.getState()
        Timber.i("Agora WindowState: $newWindowState <- $lastWindowState")
        // When AgoraUtil.getState() matches the stored state, nothing is posted, so repeated
        // active-speaker events for an unchanged layout cost no UI work.
        if (lastWindowState == newWindowState) {
            return
        }
        windowState = newWindowState

        // The diff captures both the old and new states before windowState moves on, so the posted
        // block sees the transition even if another callback changes windowState first.
        val diff = AgoraWindowStateDiff(lastWindowState, newWindowState)

        ThreadUtil.runOnUiThread {
            updateVideoStreams(updatedUserId, diff)
        }
    }

    private fun updateVideoStreams(updatedUserId: Int, diff: AgoraWindowStateDiff) {
    }
}
