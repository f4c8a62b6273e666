package com.aldevik.tribe.video.agora

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.UserVideoView
import com.aldevik.tribe.common.addViewSafe
import com.aldevik.tribe.common.removeViewSafe
import com.aldevik.tribe.graphql.GraphqlConferenceTalkAttendee
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.graphql.type.CoHostingStatus
import com.aldevik.tribe.graphql.type.MeetingRole
import com.aldevik.tribe.graphql.type.MeetingSpeakerType
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.ConferenceStatus
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.ui.agenda.Thumbnails
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.ui.profile.UserData
import com.aldevik.tribe.ui.talk.NetworkConnectionStatusDialog
import com.aldevik.tribe.ui.talk.OnVideoItemClickListener
import com.aldevik.tribe.video.CallManager
import com.aldevik.tribe.video.CallingManager
import com.aldevik.tribe.video.MeetingDetails
import com.aldevik.tribe.video.MeetingState
import com.aldevik.tribe.video.VideoUser
import com.aldevik.tribe.video.VideoWindowInterface
import com.aldevik.tribe.widget.ShareVideoToast
import com.aldevik.tribe.widget.VideoListContainer
import io.agora.rtc.RtcEngine
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

class AgoraCallManager(
    val activity: Activity
) : CallingManager {
    override val callService = CallManager.CallService.AGORA
    private val context: Context
        get() = activity.baseContext

    override val active: Boolean
        get() = activeMeeting != null

    internal val meetingId: String?
        get() = activeMeeting?.id

    override var ready: Boolean = false
    override var onRemoteUserChange: ((Int, String) -> Unit)? = null
    override var meetingStatus: MeetingState = MeetingState.UNKNOWN


    lateinit var panelVideoContainer: VideoListContainer

    private var activeMeeting: MeetingDetails? = null
    internal var windowState: AgoraWindowState = AgoraWindowState()
    override var talkType: MeetingFormatType = MeetingFormatType.TALK
    override var speakers = listOf<SpeakerData>()
    private val controller: VideoWindowInterface = AgoraPanelWindowController()
    /**
     * User id 0 starts out marked true.
     */
    private var userNetWorkState = mutableMapOf<Int, Boolean>(0 to true)
    private val rtcEventHandler = RtcEventHandler(this)
    private var secondaryVideoContainer: ViewGroup? = null
    override var onStatusChange: ((MeetingState) -> Unit)? = { }
    override var zoomWindowListener: ((Boolean, List<VideoUser>, Int) -> Unit)? = null
    /**
     * 0 means no shared video, and null is handled like a non-zero id.
     */
    private var shareVideoId: Int? = 0
    private var shareVideoContainer: UserVideoView? = null
    var subContainer: RelativeLayout? = null
    var videoContent: View? = null
    var videoToast: ShareVideoToast? = null
    private var onVideoItemClickListener: OnVideoItemClickListener? = null
    var networkConnectionStatusDialog: NetworkConnectionStatusDialog? = null
    var isConnect = false
    override fun maybeInitService(onReadyCallback: (() -> Unit)?) {
        val engine = AgoraRtcSetup.initializeAgoraEngine(
            io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER,
            context,
            rtcEventHandler
        )
        if (engine != null) {
            rtcEngine = engine
            ready = true
            onReadyCallback?.let { it() }
        }
    }

    fun setOnVideoItemClickListener(onVideoItemClickListener: OnVideoItemClickListener) {
        this.onVideoItemClickListener = onVideoItemClickListener
    }

    fun disableLocalVideo(disable: Boolean) {
        rtcEngine.enableLocalVideo(!disable)
    }

    override fun initVoiceService(onReadyCallback: (() -> Unit)?) {
        val engine = AgoraRtcSetup.initializeAgoraEngine(
            io.agora.rtc.Constants.CHANNEL_PROFILE_COMMUNICATION, context, rtcEventHandler
        )
        if (engine != null) {
            rtcEngine = engine
            ready = true
            onReadyCallback?.let { it() }
        }
    }

    lateinit var rtcEngine: RtcEngine
    override fun joinMeeting(meeting: MeetingDetails) {
        // Joins only with an engine and no active meeting, so a second call during a meeting is
        // ignored. activeMeeting is set first so that active is already true.
        if (this::rtcEngine.isInitialized && !active) {
            activeMeeting = meeting
            AgoraRtcSetup.setupVideo(rtcEngine)
            AgoraRtcSetup.setupAsConsumeOnly(rtcEngine)
            // The speaker hash is rebuilt after clearAll so it matches the current speakers list.
            AgoraUtil.clearAll()
            AgoraUtil.setupSpeakerHash(speakers)
            AgoraRtcSetup.joinChannel(rtcEngine, meeting)
            AmplitudeTrigger.startToJoinAgoraChannel(talkType)
            // Any exception from setting up the timeout check is dropped, so the join still
            // reaches super.joinMeeting.
            try {
                agoraConnectTimeOut()
            } catch (e: Exception) {
            }
            super.joinMeeting(meeting)
        }
    }

    /**
     * Only records the meeting and sets up video. No channel is joined here.
     */
    override fun joinVideoChat(meeting: MeetingDetails) {
        if (this::rtcEngine.isInitialized && !active) {
            activeMeeting = meeting
            AgoraRtcSetup.setupVideo(rtcEngine)
        }

    }

    var muteVoice = false
    override fun muteLocalAudioStream(muted: Boolean) {
        rtcEngine.muteLocalAudioStream(muted)
        var id = LoginStatus.userId
        // When AgoraUtil.ISCONTING is false the local id is shifted by 1900000000, so every mute
        // set is keyed by that shifted id. For example, userId 42 becomes 1900000042. Int addition
        // wraps for a userId above 247483647.
        if (AgoraUtil.ISCONTING == false) id = LoginStatus.userId + 1900000000
        // A user joins talkSpeakersAllMuted only when audio (talkVoice) and video
        // (talkSpeakersMuted) are both muted, and never under the plain LoginStatus.userId.
        if (muted) {
            AgoraUtil.talkVoice.add(id)
            if (AgoraUtil.talkSpeakersMuted.contains(id)) {
                if (id != LoginStatus.userId) {
                    AgoraUtil.talkSpeakersAllMuted.add(id)
                }
                // The warning toast is shown only to someone whose role is SPEAKER.
                if (ConferenceStatus.getAgoraUserRole(id) == MeetingRole.SPEAKER)
                    context?.let {
                        Toaster.warning(
                            it, R.string.mobileSpeaker_mute_tip
                        )
                    }
            }
        } else {
            // Unmuting audio alone is enough to leave the all-muted set.
            AgoraUtil.talkVoice.remove(id)
            AgoraUtil.talkSpeakersAllMuted.remove(id)

        }
        // updateVideoStreamsUiThread posts its own UI work, so this hop only moves the state swap
        // onto the UI thread as well.
        ThreadUtil.runOnUiThread {
            updateVideoStreamsUiThread(id)
        }
    }

    var muteVideo = false
    override fun videoVoiceSwitch(isVideo: Boolean) {
        // isVideo true means the camera is sent, so the mute flag is its inverse.
        rtcEngine.muteLocalVideoStream(!isVideo)
        var id = LoginStatus.userId
        if (AgoraUtil.ISCONTING == false) id = LoginStatus.userId + 1900000000
        // Turning video on clears both video-muted and all-muted for this id, while talkVoice
        // stays unchanged.
        if (isVideo){
            AgoraUtil.talkSpeakersAllMuted.remove(id)
            AgoraUtil.talkSpeakersMuted.remove(id)

        } else {
            AgoraUtil.talkSpeakersMuted.add(id)
            if (AgoraUtil.talkVoice.contains(id)) {
                if (id != LoginStatus.userId) {
                    AgoraUtil.talkSpeakersAllMuted.add(id)
                }
                if (ConferenceStatus.getAgoraUserRole(id) == MeetingRole.SPEAKER)
                    context?.let {
                        Toaster.warning(
                            it, R.string.mobileSpeaker_mute_tip
                        )
                    }
            }
        }
        ThreadUtil.runOnUiThread {
            updateVideoStreamsUiThread(id)
        }


    }

    override fun joinVoiceChannel(meeting: MeetingDetails) {
        if (this::rtcEngine.isInitialized && !active) {
            activeMeeting = meeting
            AgoraRtcSetup.joinVoiceChannel(rtcEngine, meeting)
            super.joinMeeting(meeting)
        }
    }

    override fun leaveVoiceChannel() {
        if (!this::rtcEngine.isInitialized) return
        activeMeeting = null
        rtcEngine.leaveChannel()
        // After destroy, the engine has to be created again through maybeInitService or
        // initVoiceService before another join.
        RtcEngine.destroy()
    }

    override fun makeItSpeaker(speakerEnabled: Boolean) {
        if (!this::rtcEngine.isInitialized) return
        rtcEngine.setEnableSpeakerphone(speakerEnabled)
    }

    override fun setClientRole(role: Int, mutedVideo:Boolean, mutedVoice: Boolean, isClientRoleChanged:Boolean) {
        if (!this::rtcEngine.isInitialized) return
        Timber.d("setClientRole:$role")
        AgoraRtcSetup.setUpClientRole(rtcEngine, role, mutedVideo, mutedVoice)
        muteVideo = mutedVideo
        muteVoice = mutedVoice
    }

    override fun addSpeaker(speakerData: SpeakerData) {
        // Speakers are unique by userId, and a duplicate add changes nothing.
        if (speakers.find { it.userId == speakerData.userId } != null) {
            return
        }
        speakers = speakers + speakerData
        Timber.d("speakerSize: ${speakers.size}")
        AgoraUtil.setupSpeakerHash(speakers)
    }

    override fun removeSpeaker(userId: Int) {
        // Removing an unknown userId is a no-op.
        val data = speakers.find { it.userId == userId } ?: return
        speakers = speakers - data
        AgoraUtil.setupSpeakerHash(speakers)
    }

    /**
     * The presence update reads meetingId, which comes from activeMeeting, so it has to run before
     * activeMeeting is cleared.
     */
    override fun leaveMeeting() {
        if (!this::rtcEngine.isInitialized) return
        Log.e("AgoraVideoCallManager", "leaveMeeting")
        meetingId?.let {
            GraphqlConferenceTalkAttendee.updateTalkPresence(it, false)
        }
        // Resetting windowState makes the next diff start from an empty state.
        windowState = AgoraWindowState()
        activeMeeting = null
        rtcEngine.leaveChannel()
        AgoraUtil.clearAll()
        RtcEngine.destroy()
        if (this::primaryVideoContainer.isInitialized) {
            primaryVideoContainer.removeAllViews()
        }
        if (secondaryVideoContainer != null) {
            secondaryVideoContainer!!.removeAllViews()
        }
        if (this::panelVideoContainer.isInitialized) {
            panelVideoContainer.removeAllViews()
        }
    }

    lateinit var primaryVideoContainer: ViewGroup

    /**
     * rtcEngine must be initialized first. The log line does not stop the call, and reading
     * rtcEngine below throws UninitializedPropertyAccessException if it is not set.
     */
    override fun setVideoContainers(primary: ViewGroup, secondary: ViewGroup?) {
        if (!this::rtcEngine.isInitialized) {
            Log.e("AgoraVideoCallManager", "Setting up Agora video containers before rtcEngine exists")
        }
        primaryVideoContainer = primary
        secondaryVideoContainer = secondary
        // A fresh panel container is created on every call, so tiles added to an earlier one are
        // not carried over.
        panelVideoContainer = VideoListContainer(context)
        val tag = ""
        panelVideoContainer.setTag(tag)
        if (controller is AgoraPanelWindowController) {
            controller.setupController(speakers, primaryVideoContainer, rtcEngine)
        }

    }
    lateinit var viewWaitingFor:View
    fun addHandsUpSpeakers(callBack: ()->Unit) {
        // With an empty talkRoomMeetingId nothing is queried and callBack never runs. A failed
        // query still runs callBack but adds no speakers.
        if (talkRoomMeetingId.isNotEmpty())
        GraphqlConferenceTalkAttendee.getHandsUpAttendeeList(talkRoomMeetingId) { result ->
            val connectedList = if (result.isSuccess) {
                val handsUpList = result.getOrNull()
                handsUpList?.map {
                    it.fragments.meetingCoHosting
                }?.filter {
                    // Only CONNECTED co-hosts become speakers.
                    it.status == CoHostingStatus.CONNECTED
                }
            } else {
                null
            }
            Timber.d("connectedList:$connectedList")

            connectedList?.forEach {
                val userData = GraphqlUserProfileData.commonProfile(
                    it.coHostingUserProfile.fragments.profileCommonFragment
                )
                addSpeaker(
                    SpeakerData(
                        userData = UserData(
                            userData.userId,
                            userData.firstName,
                            userData.lastName,
                            userData.profileImageUrl,
                            Thumbnails(
                                userData.profileImageUrl,
                                userData.profileImageMedium,
                                userData.profileImageSmall
                            ),
                            userData.headline,
                            null,
                            userData.name,
                            userData.bio
                        ),
                        speakerType = MeetingSpeakerType.REGULAR_SPEAKER
                    )
                )
            }
            callBack()
        }
    }

    /**
     * A value of 0 means no shared video, so its layout (subContainer) is taken out before the
     * refresh.
     */
    fun setShareVideoId(shareVideoId: Int) {
        this.shareVideoId = shareVideoId
        if (shareVideoId == 0 && this::primaryVideoContainer.isInitialized) removeViewSafe(
            primaryVideoContainer,
            subContainer
        )
        updateVideoStreamsUiThread(0)
    }

    var talkRoomMeetingId: String = ""

    fun updateVideoStreamsUiThread(userId: Int) {
        // The previous windowState is kept so it can be compared with AgoraUtil.state, which
        // replaces it below.
        val stateNew = windowState

        if (stateNew.muted.isNotEmpty()) {
            // Muted ids from the previous state are added to talkSpeakers.
            for (i1 in stateNew.muted) {
                AgoraUtil.talkSpeakers.add(i1.toInt())
                Log.e("22222","777${i1.toString()}")

            }
        }


        val stateMuting = AgoraUtil.state
        // A non-zero or null shareVideoId is copied into both share fields of the new state. With
        // 0, the state keeps its own values.
        if (shareVideoId == null || shareVideoId != 0) {
            stateMuting.shareVideoId = shareVideoId
            stateMuting.shareId = shareVideoId
        }
        Log.e("AgoraVideoCallManager", "Agora WindowState: $stateMuting <- $stateNew")
        windowState = stateMuting
        val diff = AgoraWindowStateDiff(stateNew, stateMuting)
        ThreadUtil.runOnUiThread {
            // Until setVideoContainers has run, the state still changes but nothing is drawn.
            if (this::primaryVideoContainer.isInitialized) {
                updateVideoStreams(userId, diff)
            }
        }
    }

    private var shareId = 0
    /**
     * While a shared video is set (shareVideoId non-zero or null), the speaker grid is left
     * untouched. Otherwise a screen share takes the container, or speaker tiles are built.
     */
    private fun updateVideoStreams(globalId: Int, diff: AgoraWindowStateDiff) {
        val newState = diff.new
        preparePanelContainer(diff)

        val hasShare = newState.hasShare
        maybeUpdateActiveHighlight(diff)

        Log.e("22222","6789${newState.present.toString()}")
        if (shareVideoId == null || shareVideoId != 0) {
            if (newState.shareVideoId != null) {
                val oldShareVideoId = diff.shareVideoStateChanged
            }
        } else {

            if (hasShare) {
                // hasShare implies shareId is non-null. The share view is rebuilt only when
                // shareId changed.
                shareId = newState.shareId!!
                if (diff.shareIdChanged) {
                    showShareScreen(shareId)
                }
            } else {
                // Tiles are built when present is non-empty and its size differs from the
                // all-muted count. For example, 3 present and 3 all-muted shows the waiting view
                // instead.
                if (newState.present.isNotEmpty() && newState.present.size != AgoraUtil.talkSpeakersAllMuted.size) {
                    Log.e("22222","22${ AgoraUtil.talkSpeakersAllMuted.toString()}")
                    Log.e("22222","333${ AgoraUtil.talkSpeakers.toString()}")
                    for (speakerUserId in newState.present) {
                        // Users with the ATTENDEE role get a tile even when all-muted.
                        val createRoomUser = ConferenceStatus.getAgoraUserRole(speakerUserId) == MeetingRole.ATTENDEE
                        // Without a click listener no tile is created for anyone.
                        val streamUserVideoView = if (onVideoItemClickListener!=null){
                            Log.e("22222","9977$speakerUserId")
                            AgoraRtcSetup.getStreamUserVideoView(
                                speakerUserId,
                                rtcEngine,
                                context,
                                onVideoItemClickListener!!
                            )
                        } else {
                            null
                        }

                        streamUserVideoView?.showName(true)

                        // Layout params are replaced only when not already MATCH_PARENT in both
                        // directions.
                        val old = streamUserVideoView?.layoutParams
                        if (streamUserVideoView != null &&
                            (old == null || old.height != ViewGroup.LayoutParams.MATCH_PARENT || old.width != ViewGroup.LayoutParams.MATCH_PARENT)
                        ) {
                            streamUserVideoView.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        }

                        if (streamUserVideoView != null &&
                            (!AgoraUtil.talkSpeakersAllMuted.contains(speakerUserId)||createRoomUser)
                        ) {
                            Log.e("55555","78speakerUserId$speakerUserId"+"state.present-"+newState.present.toString())
                            addViewSafe(panelVideoContainer, streamUserVideoView)
                        }

                        ThreadUtil.runOnUiThread(UpdateVideoStreamsTask(speakerUserId,createRoomUser))

                    }
                    Log.e("22222","333444$globalId panelVideoContainer.size-${panelVideoContainer.childCount}")
                    // The user whose change triggered this update loses their tile once they are
                    // all-muted.
                    if (AgoraUtil.talkSpeakersAllMuted.contains(globalId)){
                        val userVideoViewCached = AgoraRtcSetup.getUserVideoViewCached(globalId)
                        removeViewSafe(panelVideoContainer,userVideoViewCached)


                    }
                    // The waiting placeholder is removed once real tiles are present.
                    if (this::viewWaitingFor.isInitialized){
                        removeViewSafe(panelVideoContainer,viewWaitingFor)
                        panelVideoContainer.requestLayout()
                    }

                } else {
                    initWaitingForSpeaker()
                }
            }
        }
        val speakerUsers = AgoraUtil.findActiveSpeakerData()
        // The listener receives the share flag, the active speakers and the current tile count.
        zoomWindowListener?.let { it(hasShare, speakerUsers, panelVideoContainer.childCount) }

    }

    private fun initWaitingForSpeaker() {
        try {
            // The waiting view replaces every tile. Inflation failures leave the panel empty.
            panelVideoContainer.removeAllViews()
            viewWaitingFor = LayoutInflater.from(context).inflate(R.layout.view_talk_room_speaker_waiting, null, false)
            viewWaitingFor.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addViewSafe(panelVideoContainer, viewWaitingFor)
            panelVideoContainer.requestLayout()
        } catch (e: Exception) {

        }

    }

    private fun preparePanelContainer(diff: AgoraWindowStateDiff) {
        // On any share change, both the share view and the panel are detached. The panel is
        // re-attached whenever there is no share.
        if (diff.shareStateChanged || diff.shareIdChanged) {
            removeViewSafe(primaryVideoContainer, shareVideoContainer)
            removeViewSafe(primaryVideoContainer, panelVideoContainer)
        }
        if (!diff.new.hasShare) {
            addViewSafe(primaryVideoContainer, panelVideoContainer)
            primaryVideoContainer.requestLayout()
        }
    }

    private fun showShareScreen(shareId: Int) {
        // This needs onVideoItemClickListener. Without it the previous shareVideoContainer is
        // reused, and the !! throws if there is none.
        if (onVideoItemClickListener!=null) shareVideoContainer = AgoraRtcSetup.getStreamUserVideoView(shareId, rtcEngine, context, onVideoItemClickListener!!)
        addViewSafe(primaryVideoContainer, shareVideoContainer!!)
    }

    fun showShareVideo(fragmentManager: FragmentActivity): SimpleExoPlayerView {
        val videoPlaye = SimpleExoPlayerView(context)
        videoPlaye.setUseController(false)
        // A shared video replaces everything in the primary container: the video is centred and
        // the toast is pinned to the left. The returned player is what the caller drives.
        primaryVideoContainer.removeAllViews()
        videoContent = AgoraRtcSetup.getStreamShareVideoView(context, videoPlaye, fragmentManager)
        videoContent!!.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        subContainer = RelativeLayout(context)
        subContainer!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        videoToast = ShareVideoToast(context!!)
        videoToast!!.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        addViewSafe(subContainer!!, videoContent!!)
        addViewSafe(subContainer!!, videoToast!!)
        addViewSafe(primaryVideoContainer, subContainer!!)
        primaryVideoContainer.requestLayout()
        return videoPlaye
    }

    fun showVideoToast(
        type: Int,
        speakerName: String = "",
        currentTime: Int = 0,
        totalTime: Int = 0
    ) {
        if (null != videoToast) {
            videoToast?.showVideoToast(type, speakerName, currentTime, totalTime)
        }
    }

    fun setVideoContent(title: String?, content: String?, fragmentManager: FragmentManager) {
        if (null != videoContent) {
            (videoContent as UserVideoView).setVideoInfomation(title, content, fragmentManager)
        }

    }

    fun setVideoOrientation(orientation: Int) {

        // Only the local user's camera is hidden in landscape. Every other cached view is shown.
        for (i1 in AgoraUtil.talkSpeakers){
            if (i1.toInt() == LoginStatus.userId&&orientation== Configuration.ORIENTATION_LANDSCAPE){
                val userVideoViewCached = AgoraRtcSetup.getUserVideoViewCached(i1.toInt())
                userVideoViewCached?.goneCamera()
            } else {
                val userVideoViewCached = AgoraRtcSetup.getUserVideoViewCached(i1.toInt())
                userVideoViewCached?.showCamera()
            }

        }
        if (videoContent!=null){
            (videoContent as UserVideoView).setVideoOrientation(orientation,shareVideoId==null||shareVideoId != 0)
        }

    }


    private fun maybeUpdateChangedSpeaker(globalId: Int, diff: AgoraWindowStateDiff) {
        val userVideoViewCached = AgoraRtcSetup.getUserVideoViewCached(globalId)
        if (userVideoViewCached != null) {
            Log.d(
                "AgoraVideoCallManager",
                "showPhoto Called showPhoto for  speakerLoop: $globalId ${!diff.new.streams.contains(globalId)}"
            )
        }
    }


    private fun maybeUpdateActiveHighlight(diff: AgoraWindowStateDiff) {
        // Nothing happens unless the active speaker changed.
        if (diff.old.activeId == diff.new.activeId) return
        AgoraRtcSetup.getUserVideoViewCached(diff.new.activeId)
        AgoraRtcSetup.getUserVideoViewCached(diff.old.activeId)
    }

    fun agoraConnectTimeOut() {
        // The log file is named by the current local time using the pattern yyyyMMdd HH:mm:ss.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd HH:mm:ss")
        val time = simpleDateFormat.format(Date())
        val filePath = "/sdcard/cache_rtw/$time.log"
        var file = File(filePath)
        if (this::rtcEngine.isInitialized) {
            rtcEngine.setLogFile(filePath)
        }
        // A no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one. ConnectTimeOutTask runs 12000 ms (12 s) later.
        val mHandler = Handler()
        mHandler.postDelayed(ConnectTimeOutTask(this,file), 12000)
    }


    fun readString(file: File): String? {
        try {
            val inputStream = FileInputStream(file)
            // For a file stream, available() gives the remaining size, so the whole file is read
            // in one go and decoded as UTF-8.
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            inputStream.close()
            val charset = charset("utf-8")
            return String(bytes, charset)
        } catch (e: java.lang.Exception) {
            e.toString()
        }

        // Any read or decode failure returns null.
        return null
    }

    override fun requestUiUpdate() {

    }

    override fun doClear() {
        // Failures while dismissing the dialog are ignored.
        try {
            networkConnectionStatusDialog?.dismiss()
        } catch (e: Exception) {

        }
    }
}
