package com.aldevik.tribe.video.agora

import android.util.Log
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.common.AgoraNetworkStatus
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.removeViewSafe
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.type.MeetingRole
import com.aldevik.tribe.graphql.type.MeetingSpeakerType
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.ConferenceStatus.getAgoraUserRole
import com.aldevik.tribe.ui.agenda.Thumbnails
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.ui.profile.UserData
import com.aldevik.tribe.video.agora.AgoraUtil.ISCONTING
import com.aldevik.tribe.video.agora.AgoraUtil.screenShareId
import com.aldevik.tribe.video.agora.AgoraUtil.talkSpeakerStreams
import com.aldevik.tribe.video.agora.AgoraUtil.talkSpeakers
import com.aldevik.tribe.video.agora.AgoraUtil.talkSpeakersAllMuted
import com.aldevik.tribe.video.agora.AgoraUtil.talkSpeakersMuted
import com.aldevik.tribe.video.agora.AgoraUtil.talkVoice
import io.agora.rtc.IRtcEngineEventHandler
import timber.log.Timber

/**
 * Translates engine callbacks into the shared AgoraUtil uid sets and the manager's speaker list.
 * Sets are changed on the callback's own thread, but every view update is posted through
 * ThreadUtil.runOnUiThread.
 */
class RtcEventHandler(internal val manager: AgoraCallManager) : IRtcEngineEventHandler() {

    private var channelId: String? = null

    override fun onError(err: Int) {
        super.onError(err)
        when (err) {
            17, 110 -> AmplitudeTrigger.startToJoinAgoraChannelFailed(
                manager.talkType,
                err
            )
            104 -> AmplitudeTrigger.startToJoinAgoraChannelTimeout(manager.talkType)
        }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)
        when (state) {
            // 4: reconnecting, 5: failed
            4, 5 -> {
                val type = if (state == 5) "disconnected" else "reconnect"
                val self = manager.speakers.find {
                    DataTransformer.isSelfAfterTransform(it.userId.toString(), it.userData.userRID.orEmpty())
                }
                // A uid at or below 1900000000 is reported as an attendee with isPillars set. An
                // unmatched local user is also reported as an attendee.
                val isTiger = self != null && self.userId <= 1900000000
                val userType = if (self == null || isTiger) "attendee" else "speaker"

                AmplitudeTrigger.lostAograConnection(
                    talkType = manager.talkType,
                    userRole = userType,
                    isPillars = isTiger,
                    agoraChannel = channelId.orEmpty(),
                    userId = LoginStatus.userId.toString(),
                    type = type,
                    errorCode = reason
                )
            }
        }
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        Log.e("AgoraVideoCallManager", "onJoinChannelSuccess: $uid  $channel")
        AmplitudeTrigger.startToJoinAgoraChannelSuccess(manager.talkType)
        // Stored so that connection-loss events can report the channel name.
        channelId = channel
        manager.isConnect = true
        super.onJoinChannelSuccess(channel, uid, elapsed)
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, w: Int, h: Int, elapsedMs: Int) {
        val role = getAgoraUserRole(uid)
        Log.e(
            "AgoraVideoCallManager",
            "onFirstRemoteVideoDecoded:userId:$uid $role $w x $h  $elapsedMs"
        )
        // Only one screen share is tracked, so a later one replaces the earlier uid.
        if (role == MeetingRole.SPEAKER_SCREEN_SHARING) {
            screenShareId = uid
            ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
        }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed)

        Log.d(
            "AgoraVideoCallManager",
            "onRemoteVideoStateChanged invoke: userId:$uid state:$state, reason:$reason"
        )
        // state 1: starting, 0: stopped; reason 5: remote muted, 6: remote unmuted
        when {
            state == 1 -> {
                AmplitudeTrigger.joinSuccessAndGetStreaming(manager.talkType, "video")
                val userRole = getAgoraUserRole(uid)
                // Speakers and screen shares return here. Their tiles come from onUserJoined,
                // onFirstRemoteVideoFrame and onFirstRemoteVideoDecoded.
                if (userRole == MeetingRole.SPEAKER || userRole == MeetingRole.SPEAKER_SCREEN_SHARING) return
                Log.d(
                    "AgoraVideoCallManager",
                    "onRemoteVideoStateChanged invoke: userId:$uid state:$state, reason:$reason"
                )
                val userData = manager.speakers.find { it.userId == uid }
                if (userData == null) {
                    // For a uid not yet in manager.speakers, talkSpeakers is only updated inside
                    // the addHandsUpSpeakers callback.
                    manager.addHandsUpSpeakers {
                        talkSpeakers.add(uid)
                        ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
                    }
                } else {
                    talkSpeakers.add(uid)
                    Log.e("22222", "555$talkSpeakers")
                    ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
                }
            }
            // A stop with reason 5 (remote muted) skips this branch and keeps the uid in the
            // speaker sets. It reaches the reason == 5 log branch instead.
            state == 0 && reason != 5 -> {
                val role = getAgoraUserRole(uid)
                //只仅处理上台的成员
                if (role != MeetingRole.SPEAKER) {
                    manager.removeSpeaker(uid)
                    talkSpeakers.remove(uid)
                    talkSpeakersMuted.remove(uid)
                    ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
                }
            }
            reason == 5 -> Timber.d("onRemoteVideoStateChanged muted 5")
            reason == 6 -> Timber.d("onRemoteVideoStateChanged unmuted 6")
        }
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        Log.d("AgoraVideoCallManager", "meeting invoke:$state, reason:$reason")
        // state 1: starting, 4: failed
        when (state) {
            1 -> {
                AmplitudeTrigger.joinSuccessAndGetStreaming(manager.talkType, "audio")
                ThreadUtil.runOnUiThread {
                    manager.updateVideoStreamsUiThread(0)
                }
            }
            4 -> {
                ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
            }
        }
        when (reason) {
            7 -> ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
        }
    }

    override fun onFirstRemoteVideoFrame(uid: Int, w: Int, h: Int, elapsed: Int) {
        val role = getAgoraUserRole(uid)
        Log.e("AgoraVideoCallManager", "onFirstRemoteVideoFrame: $role $w x $h  $elapsed")
        if (role == MeetingRole.SPEAKER) {
            talkSpeakerStreams.add(uid)
            ThreadUtil.runOnUiThread {
                manager.updateVideoStreamsUiThread(0)
            }
        }

    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        val role = getAgoraUserRole(uid)
        Log.e("AgoraVideoCallManager", "onUserJoined: $uid  $elapsed role:$role")

        if (role == MeetingRole.SPEAKER) {
            talkSpeakers.add(uid)
            ThreadUtil.runOnUiThread {
                manager.updateVideoStreamsUiThread(0)
            }
        }
        // For speakers this is the second UI refresh; for every other role it is the only one.
        ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
    }

    //旁观用户变成参与者 onClientRoleChanged oldrole --------- newrole 1
    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        super.onClientRoleChanged(oldRole, newRole)
        Log.e("AgoraVideoCallManager", "onClientRoleChanged: oldrole:$oldRole  newrole:$newRole")
        // When ISCONTING is false, the local uid is offset by 1900000000, so user 42 becomes
        // 1900000042. This keeps it above the threshold that onConnectionStateChanged uses to
        // report a speaker.
        val userId = if (ISCONTING) {
            LoginStatus.userId
        } else {
            (LoginStatus.userId + 1900000000).also {
                Log.e("22222", "5555$it")
            }
        }

        // 1: broadcaster
        if (newRole == 1) {
            talkSpeakers.add(userId)
            Log.e("22222", "666$talkSpeakers")
            ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
            // Throws if the common profile has not been loaded before the role change.
            val profile = UserStorage.profileCommon!!

            val userData = UserData(
                profile.userId,
                profile.firstName,
                profile.lastName,
                profile.profileImageUrl,
                Thumbnails(
                    profile.profileImageUrl,
                    profile.profileImageMedium,
                    profile.profileImageSmall
                ),
                profile.headline,
                null,
                profile.name,
                profile.bio
            )
            manager.addSpeaker(
                SpeakerData(
                    userData,
                    MeetingSpeakerType.REGULAR_SPEAKER
                )
            )

            // Reapplies the manager's stored mute flags once the local user broadcasts.
            manager.videoVoiceSwitch(!manager.muteVideo)
            manager.muteLocalAudioStream(manager.muteVoice)

        } else if (manager.meetingId != null) {
            talkSpeakers.remove(userId)
            ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
            manager.removeSpeaker(userId)
        }
    }

    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        Log.e("AgoraVideoCallManager", "onNetworkQuality: $uid  $txQuality $rxQuality")
        // Quality 0 is unknown, 4 and above is bad
        fun getNetworkStatus(tx: Int, rx: Int) =
            if (tx < 4 && rx < 4 && (tx != 0 || rx != 0)) {
                AgoraNetworkStatus.GOOD
            } else {
                AgoraNetworkStatus.POOR
            }

        val status = getNetworkStatus(txQuality, rxQuality)
        ThreadUtil.runOnUiThread {
            AgoraRtcSetup.getUserVideoViewCached(uid)?.setNetworkStatus(status)
        }
    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats) {
        super.onRemoteAudioStats(stats)
        val uid = stats.uid
        Log.e("AgoraVideoCallManager", "onNetworkQuality: $uid  receivedBitrate ${stats.receivedBitrate}")

        //语音
        if (!talkVoice.contains(uid) && talkSpeakersMuted.contains(uid)) {
            ThreadUtil.runOnUiThread {
                if (talkVoiceVolumeMax == stats.receivedBitrate) {
                    AgoraUtil.speakerVoice.set(uid, TalkVoiceStatus.MAX)
                } else if (stats.receivedBitrate == 0) {
                    AgoraUtil.speakerVoice.set(uid, TalkVoiceStatus.NORMAL)
                }
            }

        }

    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats) {
        val uid = stats.uid
        Log.e("AgoraVideoCallManager", "onNetworkQuality: $uid  receivedBitrate ${stats.receivedBitrate}")
        // Video-muted uids keep their last status. Matching is by exact bitrate, so any value
        // equal to neither constant becomes MIN.
        if (talkSpeakersMuted.contains(uid)) {
            return
        } else
            ThreadUtil.runOnUiThread {
                val videoStatus =
                    if (talkVideoStatusMax == stats.receivedBitrate) {
                        TalkVideoStatus.MAX
                    } else if (talkVideoStatusNormal == stats.receivedBitrate) {
                        TalkVideoStatus.NORMAL
                    } else {
                        TalkVideoStatus.MIN
                    }

                AgoraUtil.speakerVideo.set(uid, videoStatus)
            }
    }


    override fun onUserOffline(uid: Int, reason: Int) {
        Log.e("AgoraVideoCallManager", "onUserOffline: $uid  $reason")
        when (getAgoraUserRole(uid)) {
            MeetingRole.SPEAKER -> {
                // Speakers have their audio-mute and window mute entries cleared. Attendees have
                // their video-mute entry cleared instead.
                talkSpeakerStreams.remove(uid)
                talkSpeakers.remove(uid)
                talkVoice.remove(uid)
                manager.windowState.muted.remove(uid)
                ThreadUtil.runOnUiThread {
                    val userVideoView = AgoraRtcSetup.getUserVideoViewCached(uid)
                    manager.panelVideoContainer.removeViewSafe(userVideoView)
                    manager.updateVideoStreamsUiThread(0)
                    Log.e("22222", "7788$talkSpeakers")
                }
            }

            //其他都不显示
            MeetingRole.ATTENDEE -> {
                talkSpeakerStreams.remove(uid)
                talkSpeakersMuted.remove(uid)
                talkSpeakers.remove(uid)
                ThreadUtil.runOnUiThread {
                    val userVideoView = AgoraRtcSetup.getUserVideoViewCached(uid)
                    manager.panelVideoContainer.removeViewSafe(userVideoView)
                    manager.windowState.muted.remove(uid)
                    manager.updateVideoStreamsUiThread(0)
                }
            }
            MeetingRole.SPEAKER_SCREEN_SHARING -> {
                // Only cleared when this uid is the current screen share, so a later share is not
                // wiped.
                if (screenShareId == uid) screenShareId = null
                ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
            }
            else -> {
            }
        }
        // Runs for every role, including unknown ones.
        manager.onRemoteUserChange?.invoke(uid, "offline")

        // The local user went offline: fall back to the audience role (2)
        if (uid == LoginStatus.userId) {
            AgoraRtcSetup.setUpClientRole(manager.rtcEngine, 2, true, true)
        }

    }

    override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
        super.onLocalVideoStateChanged(localVideoState, error)
    }


    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        val role = getAgoraUserRole(uid)
        Log.e("AgoraVideoCallManager", "onUserMuteAudio: $uid $muted $role")

        // talkVoice collects uids whose remote audio is muted.
        if (muted) {
            talkVoice.add(uid)
        } else {
            talkVoice.remove(uid)
        }
        // talkSpeakersAllMuted holds speakers whose audio and video are both muted. Each mute
        // handler checks the other set (talkVoice for audio, talkSpeakersMuted for video), so
        // either one can complete or break the pair.
        if (role == MeetingRole.SPEAKER) {
            if (talkSpeakersMuted.contains(uid) && muted)
                talkSpeakersAllMuted.add(uid)
            else talkSpeakersAllMuted.remove(uid)
        }
        ThreadUtil.runOnUiThread {
            manager.updateVideoStreamsUiThread(0)
        }

    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        val role = getAgoraUserRole(uid)
        Log.e("AgoraVideoCallManager", "onUserMuteVideo: $uid $muted $role")

        // A video-muted uid is taken out of talkSpeakerStreams so it no longer counts as a live
        // stream.
        if (muted) {
            talkSpeakersMuted.add(uid)
            talkSpeakerStreams.remove(uid)
        } else {
            talkSpeakersMuted.remove(uid)
            talkSpeakerStreams.add(uid)
        }
        if (role == MeetingRole.SPEAKER) {
            if (talkVoice.contains(uid) && muted)
                talkSpeakersAllMuted.add(uid)
            else talkSpeakersAllMuted.remove(uid)
        }
        ThreadUtil.runOnUiThread {
            manager.updateVideoStreamsUiThread(0)
        }

    }

    override fun onActiveSpeaker(uid: Int) {
        super.onActiveSpeaker(uid)
        val beforeActive = AgoraUtil.activeSpeaker
        AgoraUtil.activeSpeaker = uid

        ThreadUtil.runOnUiThread {
            manager.updateVideoStreamsUiThread(0)
        }
    }


    override fun onAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
        try {
            ThreadUtil.runOnUiThread {
                // The null check runs on the UI thread. A null array leaves the previous volumes
                // untouched.
                speakers?.forEach { AgoraUtil.userVolume[it.uid] = it.volume }
            }
        } catch (e: Exception) {

        }
    }
}
