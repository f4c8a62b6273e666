/*
 * Creates and configures the Agora RtcEngine and builds one UserVideoView tile per stream.
 * initializeAgoraEngine creates the engine with an app id chosen by build type, and the other
 * functions then set the role, video settings and channel. getStreamUserVideoView binds a
 * SurfaceView to the engine through a VideoCanvas and caches the tile in AgoraUtil.videoViewHash
 * by Agora uid, so later calls return that same tile. clientRole is shared state: setUpClientRole
 * writes it and createVideoSurfaceView reads it to choose local or remote rendering, so the role
 * must be set before the tiles are built.
 */
package com.aldevik.tribe.video.agora

import android.content.Context
import android.util.Log
import android.view.SurfaceView
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.ui.PlayerView
import com.aldevik.tribe.BuildConfig
import com.aldevik.tribe.R
import com.aldevik.tribe.common.UserVideoView
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.type.MeetingRole
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.ConferenceStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.ui.profile.UserData
import com.aldevik.tribe.ui.talk.OnVideoItemClickListener
import com.aldevik.tribe.video.MeetingDetails
import com.aldevik.tribe.video.VideoUser
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration

private const val DEBUG_TAG = "AgoraRtcSetup"

object AgoraRtcSetup {
    /**
     * Starts as audience. setUpClientRole overwrites it, while setupAsConsumeOnly changes only the
     * engine and leaves this value as it was.
     */
    var clientRole: Int = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE

    /**
     * Picks the string resource that holds the Agora app id: one resource for debug, one for
     * staging, and a third for every other build type.
     */
    fun getAppIdRes() =
        if (BuildConfig.BUILD_TYPE == "debug") R.string.app_android_ved_di_ppa_aroga else
            if (BuildConfig.BUILD_TYPE == "staging") {
                R.string.text_android_gnigats_di_ppa_aroga
            } else {
                R.string.text_dorp_di_ppa_aroga
            }

    // init agora video sdk
    fun initializeAgoraEngine(
        channelProfile: Int,
        context: Context,
        rtcEventHandler: IRtcEngineEventHandler
    ): RtcEngine {
        // Any failure in the resource lookup, engine creation or profile setup is logged and
        // rethrown as a RuntimeException that carries the stack trace, so callers never receive a
        // half-built engine.
        try {
            val appId = context.resources.getString(getAppIdRes())

            val rtcEngine = RtcEngine.create(
                context, appId, rtcEventHandler
            )

            // set channel profile
            if (channelProfile == Constants.CHANNEL_PROFILE_COMMUNICATION) {
                rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
            } else {
                rtcEngine.setChannelProfile(channelProfile)
                // Enables dual stream mode
                rtcEngine.enableDualStreamMode(true)
                rtcEngine.setRemoteSubscribeFallbackOption(Constants.STREAM_FALLBACK_OPTION_VIDEO_STREAM_LOW)
            }
            return rtcEngine
        } catch (e: Exception) {
            Log.e(DEBUG_TAG, Log.getStackTraceString(e))

            throw RuntimeException(
                "NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(
                    e
                )
            )
        }
    }

    // join channel after successfully setup on rtcEngine
    fun joinChannel(rtcEngine: RtcEngine, meeting: MeetingDetails) {
        // Reads the channel from channelName, while joinVoiceChannel reads agoraChannel. A null
        // uid throws NullPointerException before the engine is touched.
        val accessToken = meeting.agoraToken
        val channelName = meeting.channelName
        val uid = meeting.uid?.toInt()
            ?: throw NullPointerException()

        rtcEngine.joinChannel(accessToken, channelName, null, uid)
    }

    // join to the voice channel
    fun joinVoiceChannel(rtcEngine: RtcEngine, meeting: MeetingDetails) {
        // Same steps as joinChannel except that the channel name comes from agoraChannel.
        val accessToken = meeting.agoraToken
        val channelName = meeting.agoraChannel
        val uid = meeting.uid?.toInt()
            ?: throw NullPointerException()

        rtcEngine.joinChannel(accessToken, channelName, null, uid)
    }

    // cancel allow user to online broadcast
    fun setupAsConsumeOnly(rtcEngine: RtcEngine) {
        // Makes the user a listen-only audience in live broadcasting with local capture switched
        // off. Volume indication stays on, sampled every ACTIVE_SPEAKER_INTERVAL with smoothing
        // ACTIVE_SPEAKER_SMOOTHING and without self reports, so active-speaker callbacks still
        // arrive for remote users.
        rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE)
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
        rtcEngine.enableLocalAudio(false)
        rtcEngine.enableLocalVideo(false)

        // detect active speaker
        rtcEngine.enableAudioVolumeIndication(
            ACTIVE_SPEAKER_INTERVAL,
            ACTIVE_SPEAKER_SMOOTHING, ALLOW_SELF_SPEAKER
        )
    }

    // allow the user to online broadcast
    fun setUpClientRole(rtcEngine: RtcEngine, clientRole: Int, muteVideo: Boolean,
                        muteAudio: Boolean) {
        // Stored first, so tiles built afterwards bind to local video only when this role is
        // broadcaster.
        this.clientRole = clientRole

        // Any role other than broadcaster is handled as audience. muteVideo and muteAudio apply
        // only to broadcasters, who have capture enabled and the mute state set before the role
        // switch. Audience users have capture disabled and both flags are ignored.
        if (clientRole == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER) {
            rtcEngine.enableLocalAudio(true)
            rtcEngine.enableLocalVideo(true)

            rtcEngine.muteLocalVideoStream(muteVideo)
            rtcEngine.muteLocalAudioStream(muteAudio)
            rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER)
        } else {
            rtcEngine.enableLocalAudio(false)
            rtcEngine.enableLocalVideo(false)

            rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE)
        }
    }

    // setup video for meeting
    fun setupVideo(rtcEngine: RtcEngine) {
        // Turns on video, then encodes at 640x360, 15 fps, standard bitrate, with the orientation
        // fixed to portrait.
        rtcEngine.enableVideo()
        rtcEngine.setVideoEncoderConfiguration(VideoEncoderConfiguration(
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            VideoEncoderConfiguration.STANDARD_BITRATE,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT)
        )
    }

    /**
     * Reads the cache only and never creates a tile. It returns null when no tile has been cached
     * for that uid.
     */
    fun getUserVideoViewCached(videoUserId: Int): UserVideoView? {
        return AgoraUtil.videoViewHash.get(videoUserId)
    }

    /**
     * Set by setOnVideoItemClickListener. getStreamUserVideoView has a parameter with the same
     * name that shadows this field, so it uses the caller's argument instead.
     */
    lateinit private var onVideoItemClickListener: OnVideoItemClickListener
    // get and setup video feed and store to hashMap (videoUserId->UserVideoView)
    fun getStreamUserVideoView(videoUserId: Int, rtcEngine: RtcEngine, context: Context, onVideoItemClickListener: OnVideoItemClickListener? = null): UserVideoView {
        // On a cache hit the existing tile is returned unchanged, and the rtcEngine, context and
        // listener passed in are ignored.
        val userVideoViewCached = AgoraUtil.videoViewHash.get(videoUserId)

        if (userVideoViewCached != null) {
            return userVideoViewCached
        }

        // ConferenceStatus maps the Agora stream uid back to the app user id and the meeting role.
        val speakerId = ConferenceStatus.getAgoraRealUserId(videoUserId)
        val agoraUserRole = ConferenceStatus.getAgoraUserRole(videoUserId)

        // muted speakers get no stream id
        val streamId: Long? = if (!AgoraUtil.talkSpeakersMuted.contains(videoUserId)) videoUserId.toLong() else null

        // Screen-share streams get no VideoUser. Any other stream pairs its stream id with the
        // speaker found in speakerHash, and that speaker may be null.
        var videoUser = if (agoraUserRole == MeetingRole.SPEAKER_SCREEN_SHARING) {
            null
        } else {
            val videoSpeaker = AgoraUtil.speakerHash.get(speakerId)
            VideoUser(streamId, videoSpeaker)
        }

        Log.e("AgoraRtcSetup", "getStreamUserVideoView: "+videoUserId + "   "+ videoUser)
        Log.e("AgoraRtcSetup", "getStreamUserVideoView: "+AgoraUtil.speakerHash)
        Log.e("AgoraRtcSetup", "getStreamUserVideoView: "+videoUserId + "  " + speakerId +"  "+ videoUser)

        val view = UserVideoView(context)
        view.setOnVideoItemClickListener(onVideoItemClickListener)
        // The surface is created and bound to the engine before the organizer fallback below, so
        // the binding does not depend on profile data.
        val surfaceView = createVideoSurfaceView(videoUserId, rtcEngine, context)

        // Fallback when no speaker data was found, screen share included. If the stream maps to
        // the stored organizer, their profile is used instead. Example: speakerHash has no entry
        // for user 42 and organizerProfile.userId is 42, so the tile shows the organizer's
        // profile.
        if (videoUser?.data == null) {
            val organizerProfile = UserStorage.organizerProfile()

            if (speakerId != null && organizerProfile.userId == speakerId) {
                videoUser = VideoUser(streamId, SpeakerData(copyUserData(organizerProfile) ))
            }
        }

        view.setupVideoUserView(videoUser, surfaceView, rtcEngine)
        // Cached only after setup finishes, so an exception during setup leaves nothing in the
        // cache.
        AgoraUtil.videoViewHash.put(videoUserId, view)

        return view
    }

    /**
     * Builds a new UserData from the top-level fields and the nested userData fields of the
     * profile, in the order the constructor takes them.
     */
    private fun copyUserData(commonProfileData: CommonProfileData): UserData {
        val data = commonProfileData
        return UserData(data.userId, data.firstName, data.lastName,
                data.profileImageUrl, data.userData.thumbnails, data.headline, data.userData.description,
                data.userData.fullName, data.bio, data.userData.userRID, data.userData.isVerifyUser)
    }

    fun setOnVideoItemClickListener(onVideoItemClickListener: OnVideoItemClickListener) {
        this.onVideoItemClickListener = onVideoItemClickListener
    }

    /**
     * Wraps an ExoPlayer PlayerView for shared video playback. The tile is not cached and is not
     * bound to the engine.
     */
    fun getStreamShareVideoView(context: Context, videoview: PlayerView, fragmentManager: FragmentActivity) : UserVideoView {
        val musicView = UserVideoView(context)
        musicView.setupShareVideoView(videoview,fragmentManager)
        return musicView
    }

    // create video surface view for share and user feed
    private fun createVideoSurfaceView(videoUserId: Int, rtcEngine: RtcEngine, context: Context): SurfaceView {
        // The tag holds the stream uid so the view can be matched back to its stream.
        val surfaceView = RtcEngine.CreateRendererView(context)

        surfaceView.tag = videoUserId

        val userId = LoginStatus.getUserId()
        val speakerId = ConferenceStatus.getAgoraRealUserId(videoUserId)
        // Local when the uid maps to the logged-in user. Screen share when the uid equals
        // AgoraUtil.screenShareId, and a null id never matches.
        val localUser = speakerId != null && userId == speakerId
        val screenShareId = AgoraUtil.screenShareId
        val screenShareUser = screenShareId != null && videoUserId == screenShareId

        // Screen share uses fit mode so the whole frame shows. Camera feeds use hidden mode, which
        // crops the image to fill the view.
        val type: Int = if (screenShareUser) {
            Constants.RENDER_MODE_FIT
        } else {
            Constants.RENDER_MODE_HIDDEN
        }

        // Local capture is bound only when this uid is the logged-in user and clientRole is
        // broadcaster. Every other case, including the user's own uid while in audience, is bound
        // as remote video for that uid.
        val videoCanvas = VideoCanvas(surfaceView, type, videoUserId)

        // setup local user and remote user video to the surface view
        if (localUser && clientRole == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER) {
            // local video feed
            rtcEngine.setupLocalVideo(videoCanvas)
        } else {
            // remote video or share feed
            rtcEngine.setupRemoteVideo(videoCanvas)
        }

        return surfaceView
    }
}
