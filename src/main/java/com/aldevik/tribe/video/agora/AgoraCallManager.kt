/*
 * Runs one Agora RTC call session and keeps its video views in step with who is speaking, muted,
 * sharing or offline. maybeInitService or initVoiceService create the engine. joinMeeting or
 * joinVoiceChannel then join a channel, setVideoContainers supplies the views, and leaveMeeting or
 * leaveVoiceChannel tear the session down. Engine callbacks reach the nested RtcEventHandler,
 * which edits shared id sets in AgoraUtil and then calls updateVideoStreamsUiThread. That call
 * compares a fresh AgoraUtil snapshot with the previous windowState and, on the UI thread,
 * rebuilds either the speaker panel or the screen-share view inside primaryVideoContainer.
 */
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
import com.aldevik.tribe.common.AgoraNetworkStatus
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.agenda.ConferenceStatus.getAgoraUserRole
import com.aldevik.tribe.video.agora.AgoraUtil.ISCONTING
import com.aldevik.tribe.video.agora.AgoraUtil.screenShareId
import com.aldevik.tribe.video.agora.AgoraUtil.talkSpeakerStreams
import com.aldevik.tribe.video.agora.AgoraUtil.talkSpeakers
import com.aldevik.tribe.video.agora.AgoraUtil.talkSpeakersAllMuted
import com.aldevik.tribe.video.agora.AgoraUtil.talkSpeakersMuted
import com.aldevik.tribe.video.agora.AgoraUtil.talkVoice
import io.agora.rtc.IRtcEngineEventHandler

/**
 * CallingManager for the AGORA service; the join methods refuse to run while activeMeeting is set,
 * so an instance holds at most one meeting at a time.
 */
class AgoraCallManager(
    val activity: Activity
) : CallingManager {
    override val callService = CallManager.CallService.AGORA
    /**
     * Read from the activity on every access rather than stored.
     */
    private val context: Context
        get() = activity.baseContext

    /**
     * True from a join method until leaveMeeting or leaveVoiceChannel clears activeMeeting; every
     * join method checks it first.
     */
    override val active: Boolean
        get() = activeMeeting != null

    internal val meetingId: String?
        get() = activeMeeting?.id

    override var ready: Boolean = false
    override var onRemoteUserChange: ((Int, String) -> Unit)? = null
    override var meetingStatus: MeetingState = MeetingState.UNKNOWN


    /**
     * Built in setVideoContainers and attached to primaryVideoContainer when no screen share is
     * showing; holds one tile per present speaker, or the waiting-for-speaker view.
     */
    lateinit var panelVideoContainer: VideoListContainer

    private var activeMeeting: MeetingDetails? = null
    /**
     * Previous snapshot used as the old side of each AgoraWindowStateDiff; leaveMeeting resets it
     * to an empty state so the next meeting diffs from nothing.
     */
    internal var windowState: AgoraWindowState = AgoraWindowState()
    override var talkType: MeetingFormatType = MeetingFormatType.TALK
    override var speakers = listOf<SpeakerData>()
    private val controller: VideoWindowInterface = AgoraPanelWindowController()
    private var userNetWorkState = mutableMapOf<Int, Boolean>(0 to true)
    /**
     * Handed to the engine at init; it keeps a back reference to this manager to drive UI updates.
     */
    private val rtcEventHandler = RtcEventHandler(this)
    private var secondaryVideoContainer: ViewGroup? = null
    override var onStatusChange: ((MeetingState) -> Unit)? = { }
    override var zoomWindowListener: ((Boolean, List<VideoUser>, Int) -> Unit)? = null
    /**
     * 0 means no shared video is playing; null or any other value means one is, and
     * updateVideoStreams then leaves the speaker panel untouched.
     */
    private var shareVideoId: Int? = 0
    private var shareVideoContainer: UserVideoView? = null
    var subContainer: RelativeLayout? = null
    var videoContent: View? = null
    var videoToast: ShareVideoToast? = null
    private var onVideoItemClickListener: OnVideoItemClickListener? = null
    var networkConnectionStatusDialog: NetworkConnectionStatusDialog? = null
    /**
     * Set to true by RtcEventHandler.onJoinChannelSuccess.
     */
    var isConnect = false
    /**
     * Creates the engine with the broadcaster-role constant as its first argument. If
     * initialisation returns null, ready and rtcEngine keep their old values and the callback is
     * not called.
     */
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

    /**
     * Calls the engine directly without an isInitialized check, so it must only run after an init
     * method has set rtcEngine.
     */
    fun disableLocalVideo(disable: Boolean) {
        rtcEngine.enableLocalVideo(!disable)
    }

    /**
     * Same as maybeInitService except that the first argument is the communication channel-profile
     * constant.
     */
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
    /**
     * Order matters: video is configured and the engine set to consume-only before joining, and
     * AgoraUtil's shared sets are cleared and the speaker hash rebuilt from speakers. Role lookups
     * from callbacks that arrive after joinChannel therefore see only this meeting's data.
     */
    override fun joinMeeting(meeting: MeetingDetails) {
        if (this::rtcEngine.isInitialized && !active) {
            activeMeeting = meeting
            AgoraRtcSetup.setupVideo(rtcEngine)
            AgoraRtcSetup.setupAsConsumeOnly(rtcEngine)
            AgoraUtil.clearAll()
            AgoraUtil.setupSpeakerHash(speakers)
            AgoraRtcSetup.joinChannel(rtcEngine, meeting)
            AmplitudeTrigger.startToJoinAgoraChannel(talkType)
            // Any exception from setting up the timeout log and timer is swallowed, so the join
            // still reaches super.joinMeeting.
            try {
                agoraConnectTimeOut()
            } catch (e: Exception) {
            }
            super.joinMeeting(meeting)
        }
    }

    /**
     * Only records the meeting and configures video; it joins no channel and does not call super,
     * so joining is left to another call.
     */
    override fun joinVideoChat(meeting: MeetingDetails) {
        if (this::rtcEngine.isInitialized && !active) {
            activeMeeting = meeting
            AgoraRtcSetup.setupVideo(rtcEngine)
        }

    }

    var muteVoice = false
    /**
     * Picks the id the local user is known by in the shared sets: the plain userId when ISCONTING
     * is true, otherwise userId + SPEAKER_PREFIX_NUMBER. Muting adds the id to talkVoice, and when
     * video is already muted it also counts as fully muted. Unmuting clears both marks.
     */
    override fun muteLocalAudioStream(muted: Boolean) {
        rtcEngine.muteLocalAudioStream(muted)
        var id = LoginStatus.userId
        if (AgoraUtil.ISCONTING == false) id = LoginStatus.userId + AgoraUtil.SPEAKER_PREFIX_NUMBER
        if (muted) {
            AgoraUtil.talkVoice.add(id)
            if (AgoraUtil.talkSpeakersMuted.contains(id)) {
                // Only the offset id can enter talkSpeakersAllMuted, so with ISCONTING true the
                // local tile stays in the panel even with audio and video both off.
                if (id != LoginStatus.userId) {
                    AgoraUtil.talkSpeakersAllMuted.add(id)
                }
                if (ConferenceStatus.getAgoraUserRole(id) == MeetingRole.SPEAKER)
                    // context is a non-null property, so this block always runs once the role
                    // check passes.
                    context?.let {
                        Toaster.warning(
                            it, R.string.mobileSpeaker_mute_tip
                        )
                    }
            }
        } else {
            AgoraUtil.talkVoice.remove(id)
            AgoraUtil.talkSpeakersAllMuted.remove(id)

        }
        // Posting first means the snapshot in updateVideoStreamsUiThread is taken on the UI
        // thread, after the set changes above.
        ThreadUtil.runOnUiThread {
            updateVideoStreamsUiThread(id)
        }
    }

    var muteVideo = false
    /**
     * Video counterpart of muteLocalAudioStream. isVideo true publishes the local stream and
     * clears both video marks; false adds the id to talkSpeakersMuted, and to talkSpeakersAllMuted
     * when talkVoice already holds it.
     */
    override fun videoVoiceSwitch(isVideo: Boolean) {
        rtcEngine.muteLocalVideoStream(!isVideo)
        var id = LoginStatus.userId
        if (AgoraUtil.ISCONTING == false) id = LoginStatus.userId + AgoraUtil.SPEAKER_PREFIX_NUMBER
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

    /**
     * Audio-only join: unlike joinMeeting it skips video setup and leaves AgoraUtil's shared sets
     * as they were.
     */
    override fun joinVoiceChannel(meeting: MeetingDetails) {
        if (this::rtcEngine.isInitialized && !active) {
            activeMeeting = meeting
            AgoraRtcSetup.joinVoiceChannel(rtcEngine, meeting)
            super.joinMeeting(meeting)
        }
    }

    /**
     * After RtcEngine.destroy, rtcEngine still refers to the destroyed engine and isInitialized
     * stays true, so a later join needs an init method to replace it first.
     */
    override fun leaveVoiceChannel() {
        if (!this::rtcEngine.isInitialized) return
        activeMeeting = null
        rtcEngine.leaveChannel()
        RtcEngine.destroy()
    }

    override fun makeItSpeaker(speakerEnabled: Boolean) {
        if (!this::rtcEngine.isInitialized) return
        rtcEngine.setEnableSpeakerphone(speakerEnabled)
    }

    /**
     * The mute flags are stored so that onClientRoleChanged can reapply them when the role turns
     * into broadcaster.
     */
    override fun setClientRole(role: Int, mutedVideo:Boolean, mutedVoice: Boolean, isClientRoleChanged:Boolean) {
        if (!this::rtcEngine.isInitialized) return
        Timber.d("setClientRole:$role")
        AgoraRtcSetup.setUpClientRole(rtcEngine, role, mutedVideo, mutedVoice)
        muteVideo = mutedVideo
        muteVoice = mutedVoice
    }

    /**
     * Ignores a userId that is already listed, so repeated hands-up fetches add nobody twice;
     * every real change rebuilds the speaker hash.
     */
    override fun addSpeaker(speakerData: SpeakerData) {
        if (speakers.find { it.userId == speakerData.userId } != null) {
            return
        }
        speakers = speakers + speakerData
        Timber.d("speakerSize: ${speakers.size}")
        AgoraUtil.setupSpeakerHash(speakers)
    }

    /**
     * No-op when the id is absent; otherwise removes the first match and rebuilds the hash.
     */
    override fun removeSpeaker(userId: Int) {
        val data = speakers.find { it.userId == userId } ?: return
        speakers = speakers - data
        AgoraUtil.setupSpeakerHash(speakers)
    }

    override fun leaveMeeting() {
        if (!this::rtcEngine.isInitialized) return
        Log.e("AgoraVideoCallManager", "leaveMeeting")
        // Must run before activeMeeting is cleared, because meetingId reads activeMeeting;
        // afterwards it would be null and the presence update would be skipped.
        meetingId?.let {
            GraphqlConferenceTalkAttendee.updateTalkPresence(it, false)
        }
        windowState = AgoraWindowState()
        activeMeeting = null
        rtcEngine.leaveChannel()
        AgoraUtil.clearAll()
        RtcEngine.destroy()
        // Each container is checked separately, since leaveMeeting may run before
        // setVideoContainers ever set them.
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
     * Each call replaces panelVideoContainer with a new, empty one and gives the controller the
     * current speakers, the primary container and the engine.
     */
    override fun setVideoContainers(primary: ViewGroup, secondary: ViewGroup?) {
        if (!this::rtcEngine.isInitialized) {
            Log.e("AgoraVideoCallManager", "Setting up Agora video containers before rtcEngine exists")
        }
        primaryVideoContainer = primary
        secondaryVideoContainer = secondary
        panelVideoContainer = VideoListContainer(context)
        val tag = ""
        panelVideoContainer.setTag(tag)
        if (controller is AgoraPanelWindowController) {
            controller.setupController(speakers, primaryVideoContainer, rtcEngine)
        }

    }
    lateinit var viewWaitingFor:View
    /**
     * Fetches the hands-up list for talkRoomMeetingId, keeps entries whose status is CONNECTED and
     * adds each one as a REGULAR_SPEAKER through addSpeaker, which skips duplicates. The callback
     * runs after any reply, success or not, but when talkRoomMeetingId is empty neither the query
     * nor the callback runs.
     */
    fun addHandsUpSpeakers(callBack: ()->Unit) {
        if (talkRoomMeetingId.isNotEmpty())
        GraphqlConferenceTalkAttendee.getHandsUpAttendeeList(talkRoomMeetingId) { result ->
            val connectedList = if (result.isSuccess) {
                val handsUpList = result.getOrNull()
                handsUpList?.map {
                    it.fragments.meetingCoHosting
                }?.filter {
                    it.status == CoHostingStatus.CONNECTED
                }
            } else {
                // A failed query yields null, so nobody is added and only the callback runs.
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
     * Setting 0 ends the shared video by detaching subContainer from the primary container; the
     * refresh that follows then rebuilds the speaker panel.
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

    /**
     * stateNew is the previous snapshot despite its name. The method re-adds its muted ids to
     * talkSpeakers, takes a fresh snapshot from AgoraUtil and overlays the shared-video id when
     * one is playing. It then stores the snapshot as windowState and posts the view update with
     * the diff. userId reaches updateVideoStreams as globalId; callbacks pass 0.
     */
    fun updateVideoStreamsUiThread(userId: Int) {
        val stateNew = windowState

        // Ids muted in the last snapshot go back into talkSpeakers before the new snapshot is
        // taken.
        if (stateNew.muted.isNotEmpty()) {
            for (i1 in stateNew.muted) {
                AgoraUtil.talkSpeakers.add(i1.toInt())
                Log.e("22222","777${i1.toString()}")

            }
        }


        val stateMuting = AgoraUtil.getState()
        // With a shared video playing, both share ids in the snapshot carry shareVideoId, so the
        // diff reports it as the share.
        if (shareVideoId == null || shareVideoId != 0) {
            stateMuting.shareVideoId = shareVideoId
            stateMuting.shareId = shareVideoId
        }
        Log.e("AgoraVideoCallManager", "Agora WindowState: $stateMuting <- $stateNew")
        // Stored before posting, so a second call made before the posted work runs diffs against
        // this snapshot, not the older one.
        windowState = stateMuting
        val diff = AgoraWindowStateDiff(stateNew, stateMuting)
        ThreadUtil.runOnUiThread {
            if (this::primaryVideoContainer.isInitialized) {
                updateVideoStreams(userId, diff)
            }
        }
    }

    private var shareId = 0
    /**
     * Handles three cases in order: a playing shared video, where the panel is left alone; a
     * screen share, where the share view is shown when its id changes; and otherwise, where
     * speaker tiles or the waiting view are built. In every case it finally reports share state,
     * active speakers and tile count to zoomWindowListener.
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
                // Relies on hasShare meaning shareId is set; the !! throws otherwise.
                shareId = newState.shareId!!
                if (diff.shareIdChanged) {
                    showShareScreen(shareId)
                }
            } else {
                // Compares counts only. Present {A,B} with {A,B} fully muted gives the waiting
                // view; with only {A} fully muted, tiles are built and A's tile is skipped below.
                if (newState.present.isNotEmpty() && newState.present.size != AgoraUtil.talkSpeakersAllMuted.size) {
                    Log.e("22222","22${ AgoraUtil.talkSpeakersAllMuted.toString()}")
                    Log.e("22222","333${ AgoraUtil.talkSpeakers.toString()}")
                    for (speakerUserId in newState.present) {
                        // Users whose role is ATTENDEE get a tile even when fully muted; other
                        // roles are left out once both audio and video are off.
                        val createRoomUser = ConferenceStatus.getAgoraUserRole(speakerUserId) == MeetingRole.ATTENDEE
                        val streamUserVideoView = if (onVideoItemClickListener!=null){
                            Log.e("22222","9977$speakerUserId")
                            // Without a click listener no view is made, so that speaker gets no
                            // tile but still gets the posted task below.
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

                        // Layout params are only replaced when they are not already MATCH_PARENT
                        // in both directions, so unchanged tiles keep the same params object.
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

                        // A task for each present speaker is posted to the UI thread after its
                        // tile is added.
                        ThreadUtil.runOnUiThread(UpdateVideoStreamsTask(speakerUserId,createRoomUser))

                    }
                    Log.e("22222","333444$globalId panelVideoContainer.size-${panelVideoContainer.childCount}")
                    // When the caller passed a specific user id that is now fully muted, that
                    // user's cached tile is removed; callers passing 0 only affect a user with id
                    // 0.
                    if (AgoraUtil.talkSpeakersAllMuted.contains(globalId)){
                        val userVideoViewCached = AgoraRtcSetup.getUserVideoViewCached(globalId)
                        removeViewSafe(panelVideoContainer,userVideoViewCached)


                    }
                    // Once tiles exist, the waiting view from initWaitingForSpeaker is removed if
                    // it was ever inflated.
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
        zoomWindowListener?.let { it(hasShare, speakerUsers, panelVideoContainer.childCount) }

    }

    /**
     * Empties the panel and inflates a new waiting view on each call; any exception while
     * inflating or adding is swallowed, leaving the panel as far as it got.
     */
    private fun initWaitingForSpeaker() {
        try {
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

    /**
     * On any change of share state or share id, both the share view and the panel are detached
     * first. The panel is put back whenever no share is present, so a share and the panel never
     * both stay attached.
     */
    private fun preparePanelContainer(diff: AgoraWindowStateDiff) {
        if (diff.shareStateChanged || diff.shareIdChanged) {
            removeViewSafe(primaryVideoContainer, shareVideoContainer)
            removeViewSafe(primaryVideoContainer, panelVideoContainer)
        }
        if (!diff.new.hasShare) {
            addViewSafe(primaryVideoContainer, panelVideoContainer)
            primaryVideoContainer.requestLayout()
        }
    }

    /**
     * Without a click listener, shareVideoContainer keeps its earlier value; if it is still null
     * the !! throws.
     */
    private fun showShareScreen(shareId: Int) {
        if (onVideoItemClickListener!=null) shareVideoContainer = AgoraRtcSetup.getStreamUserVideoView(shareId, rtcEngine, context, onVideoItemClickListener!!)
        addViewSafe(primaryVideoContainer, shareVideoContainer!!)
    }

    /**
     * Clears the primary container and builds a full-size RelativeLayout holding the shared-video
     * view centred and a ShareVideoToast aligned left. It returns the controller-less player for
     * the caller to drive.
     */
    fun showShareVideo(fragmentManager: FragmentActivity): SimpleExoPlayerView {
        val videoPlaye = SimpleExoPlayerView(context)
        videoPlaye.setUseController(false)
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

    /**
     * Does nothing until showShareVideo has created videoToast.
     */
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

    /**
     * videoContent must be a UserVideoView when set; the cast throws otherwise.
     */
    fun setVideoContent(title: String?, content: String?, fragmentManager: FragmentManager) {
        if (null != videoContent) {
            (videoContent as UserVideoView).setVideoInfomation(title, content, fragmentManager)
        }

    }

    /**
     * In landscape only the tile whose id equals the plain userId hides its camera; every other
     * speaker shows it, and so do all speakers in portrait. The shared-video view then gets the
     * orientation and whether a shared video is playing.
     */
    fun setVideoOrientation(orientation: Int) {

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
        if (diff.old.activeId == diff.new.activeId) return
        AgoraRtcSetup.getUserVideoViewCached(diff.new.activeId)
        AgoraRtcSetup.getUserVideoViewCached(diff.old.activeId)
    }

    /**
     * Names a log file after the current time in yyyyMMdd HH:mm:ss form and points the engine's
     * log there. It then posts ConnectTimeOutTask for 12000 ms, 12 seconds, later on a Handler
     * bound to the calling thread's Looper.
     */
    fun agoraConnectTimeOut() {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd HH:mm:ss")
        val time = simpleDateFormat.format(Date())
        val filePath = "/sdcard/cache_rtw/$time.log"
        var file = File(filePath)
        if (this::rtcEngine.isInitialized) {
            rtcEngine.setLogFile(filePath)
        }
        val mHandler = Handler()
        mHandler.postDelayed(ConnectTimeOutTask(this,file), 12000)
    }


    /**
     * Reads as many bytes as available() reports in one read call and decodes them as UTF-8; any
     * exception results in null.
     */
    fun readString(file: File): String? {
        try {
            val inputStream = FileInputStream(file)
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            inputStream.close()
            val charset = charset("utf-8")
            return String(bytes, charset)
        } catch (e: java.lang.Exception) {
            e.toString()
        }

        return null
    }

    override fun requestUiUpdate() {

    }

    /**
     * Dismisses the network status dialog if there is one; errors from dismissing are ignored.
     */
    override fun doClear() {
        try {
            networkConnectionStatusDialog?.dismiss()
        } catch (e: Exception) {

        }
    }

    /**
     * Receives engine callbacks and updates AgoraUtil's shared sets; each callback that changes
     * what is shown posts updateVideoStreamsUiThread(0) through ThreadUtil.runOnUiThread.
     */
    class RtcEventHandler(internal val manager: AgoraCallManager) : IRtcEngineEventHandler() {

        /**
         * Recorded on join success and sent with lost-connection analytics; it is reported as
         * empty before the first successful join.
         */
        private var channelId: String? = null

        /**
         * Error codes 17 and 110 are reported as failed joins and 104 as a join timeout; other
         * codes only go to super.
         */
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
                    // Finds the local user among the speakers with DataTransformer, comparing each
                    // id and RID against the logged-in user.
                    val self = manager.speakers.find {
                        DataTransformer.isSelfAfterTransform(it.userId.toString(), it.userData.userRID.orEmpty())
                    }
                    // A uid at or below 1900000000 is reported as an attendee with isGrabMic set. An
                    // unmatched local user is also reported as an attendee.
                    val isGrabMic = self != null && self.userId <= AgoraUtil.SPEAKER_PREFIX_NUMBER
                    val userType = if (self == null || isGrabMic) "attendee" else "speaker"

                    AmplitudeTrigger.lostAgoraConnection(
                        talkType = manager.talkType,
                        user_role = userType,
                        isGrabMic = isGrabMic,
                        channelId = channelId.orEmpty(),
                        uid = LoginStatus.userId.toString(),
                        lostType = type,
                        reason = reason
                    )
                }
            }
        }

        /**
         * Records the channel for later analytics and marks the manager connected.
         */
        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            Log.e("AgoraVideoCallManager", "onJoinChannelSuccess: $uid  $channel")
            AmplitudeTrigger.startToJoinAgoraChannelSuccess(manager.talkType)
            channelId = channel
            manager.isConnect = true
            super.onJoinChannelSuccess(channel, uid, elapsed)
        }

        /**
         * Only screen-sharing uids matter here: storing screenShareId makes the next snapshot
         * carry a share, which swaps the panel for the share view.
         */
        override fun onFirstRemoteVideoDecoded(uid: Int, w: Int, h: Int, elapsedMs: Int) {
            val role = getAgoraUserRole(uid)
            Log.e(
                "AgoraVideoCallManager",
                "onFirstRemoteVideoDecoded:userId:$uid $role $w x $h  $elapsedMs"
            )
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
                // Speaker and screen-share roles are handled by other callbacks, so only other
                // roles, such as users on stage from hands-up, are added here. An unknown user
                // triggers a hands-up fetch first, so their SpeakerData exists before the tile is
                // built.
                state == 1 -> {
                    AmplitudeTrigger.joinSuccessAndGetStreaming(manager.talkType, "video")
                    val userRole = getAgoraUserRole(uid)
                    if (userRole == MeetingRole.SPEAKER || userRole == MeetingRole.SPEAKER_SCREEN_SHARING) return
                    Log.d(
                        "AgoraVideoCallManager",
                        "onRemoteVideoStateChanged invoke: userId:$uid state:$state, reason:$reason"
                    )
                    val userData = manager.speakers.find { it.userId == uid }
                    if (userData == null) {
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
                // A stream stopped for any reason other than a remote mute takes a non-speaker off
                // stage entirely: off the speaker list and out of both shared sets.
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

        /**
         * Refreshes on state 1, state 4 or reason 7, checked separately, so state 1 with reason 7
         * posts two refreshes.
         */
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

        /**
         * Speaker uids whose first frame arrives are marked as streaming so the snapshot can show
         * their video.
         */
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

        /**
         * Any join posts a refresh; a joining speaker is also added to talkSpeakers and so causes
         * two refreshes.
         */
        override fun onUserJoined(uid: Int, elapsed: Int) {
            val role = getAgoraUserRole(uid)
            Log.e("AgoraVideoCallManager", "onUserJoined: $uid  $elapsed role:$role")

            if (role == MeetingRole.SPEAKER) {
                talkSpeakers.add(uid)
                ThreadUtil.runOnUiThread {
                    manager.updateVideoStreamsUiThread(0)
                }
            }
            ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
        }

        //旁观用户变成参与者 onClientRoleChanged oldrole --------- newrole 1
        override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
            super.onClientRoleChanged(oldRole, newRole)
            Log.e("AgoraVideoCallManager", "onClientRoleChanged: oldrole:$oldRole  newrole:$newRole")
            // Uses the same local id rule as muteLocalAudioStream, so both paths touch the same
            // entries in the shared sets.
            val userId = if (ISCONTING) {
                LoginStatus.userId
            } else {
                (LoginStatus.userId + AgoraUtil.SPEAKER_PREFIX_NUMBER).also {
                    Log.e("22222", "5555$it")
                }
            }

            // 1: broadcaster
            if (newRole == 1) {
                talkSpeakers.add(userId)
                Log.e("22222", "666$talkSpeakers")
                ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
                // Requires a cached local profile; the !! throws if none is loaded.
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

                // Reapplies the flags stored by setClientRole. videoVoiceSwitch takes whether
                // video is on, hence the negation; both calls also update the shared sets and
                // refresh the panel.
                manager.videoVoiceSwitch(!manager.muteVideo)
                manager.muteLocalAudioStream(manager.muteVoice)

            } else if (manager.meetingId != null) {
                // A role change away from broadcaster is only handled while a meeting is active,
                // because meetingId becomes null after leaveMeeting.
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

            // For example tx 2, rx 0 gives GOOD; tx 0, rx 0 gives POOR as unknown; tx 4 gives POOR
            // whatever rx is.
            val status = getNetworkStatus(txQuality, rxQuality)
            ThreadUtil.runOnUiThread {
                AgoraRtcSetup.getUserVideoViewCached(uid)?.changeNetWorkStatus(status)
                NetworkQualityAction(this@RtcEventHandler, uid, status).invoke()
            }
        }

        /**
         * Only users with video muted but audio on, shown as audio-only, get a voice level. A
         * bitrate equal to talkVoiceVolumeMax sets MAX and zero sets NORMAL; any other value
         * leaves the stored level unchanged.
         */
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

        /**
         * Skips users whose video is muted. Otherwise the bitrate is matched exactly: equal to
         * talkVideoStatusMax gives MAX, equal to talkVideoStatusNormal gives NORMAL, and anything
         * else gives MIN.
         */
        override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats) {
            val uid = stats.uid
            Log.e("AgoraVideoCallManager", "onNetworkQuality: $uid  receivedBitrate ${stats.receivedBitrate}")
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


        /**
         * Clears the user from the shared sets for their role and removes their cached tile.
         * Removing them from windowState.muted matters because updateVideoStreamsUiThread re-adds
         * those ids to talkSpeakers. The speaker branch does this at once and the attendee branch
         * does it on the UI thread.
         */
        override fun onUserOffline(uid: Int, reason: Int) {
            Log.e("AgoraVideoCallManager", "onUserOffline: $uid  $reason")
            when (getAgoraUserRole(uid)) {
                MeetingRole.SPEAKER -> {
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
                    // Cleared only when the departing uid is the current sharer, so another user's
                    // share keeps showing.
                    if (screenShareId == uid) screenShareId = null
                    ThreadUtil.runOnUiThread { manager.updateVideoStreamsUiThread(0) }
                }
                else -> {
                }
            }
            // Listeners are told of every departure, whatever the role, even ones with no cleanup
            // above.
            manager.onRemoteUserChange?.invoke(uid, "offline")

            // The local user went offline: fall back to the audience role (2)
            if (uid == LoginStatus.userId) {
                AgoraRtcSetup.setUpClientRole(manager.rtcEngine, 2, true, true)
            }

        }

        override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
            super.onLocalVideoStateChanged(localVideoState, error)
        }


        /**
         * talkVoice holds audio-muted uids. For speakers, talkSpeakersAllMuted follows whether
         * audio and video are both muted; for other roles it is left unchanged.
         */
        override fun onUserMuteAudio(uid: Int, muted: Boolean) {
            val role = getAgoraUserRole(uid)
            Log.e("AgoraVideoCallManager", "onUserMuteAudio: $uid $muted $role")

            if (muted) {
                talkVoice.add(uid)
            } else {
                talkVoice.remove(uid)
            }
            if (role == MeetingRole.SPEAKER) {
                if (talkSpeakersMuted.contains(uid) && muted)
                    talkSpeakersAllMuted.add(uid)
                else talkSpeakersAllMuted.remove(uid)
            }
            ThreadUtil.runOnUiThread {
                manager.updateVideoStreamsUiThread(0)
            }

        }

        /**
         * Mirror of onUserMuteAudio for video: muting moves the uid from talkSpeakerStreams to
         * talkSpeakersMuted, unmuting does the reverse.
         */
        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            val role = getAgoraUserRole(uid)
            Log.e("AgoraVideoCallManager", "onUserMuteVideo: $uid $muted $role")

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

        /**
         * Stores the active speaker for the next snapshot, then refreshes.
         */
        override fun onActiveSpeaker(uid: Int) {
            super.onActiveSpeaker(uid)
            val beforeActive = AgoraUtil.activeSpeaker
            AgoraUtil.activeSpeaker = uid

            ThreadUtil.runOnUiThread {
                manager.updateVideoStreamsUiThread(0)
            }
        }


        /**
         * Volumes are written into userVolume on the UI thread; the try only covers posting the
         * task, not the writes.
         */
        override fun onAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
            try {
                ThreadUtil.runOnUiThread {
                    speakers?.forEach { AgoraUtil.userVolume[it.uid] = it.volume }
                }
            } catch (e: Exception) {

            }
        }
    }
}
