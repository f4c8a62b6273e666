/*
 * Runs the live room for one talk, held in mTalkData. Once the page is visible and its view
 * exists, startEveryThing opens the subscriptions, polling timers and RTM login, and asks for
 * meeting details; their handler calls attemptToJoinTalk, which puts speakers on stage at once and
 * attendees only when the status is STARTED. The talk-state timer feeds onTalkStateUpdate, which
 * reruns attemptToJoinTalk only when the status changes. endEverything leaves the Agora channel
 * and, unless asked to keep them, cancels every subscription and timer. Stream messages and
 * fetched questions are merged into chatMessages, sorted by time and handed to the comment list
 * adapter.
 */
package com.aldevik.tribe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.apollographql.apollo.ApolloSubscriptionCall
import com.aldevik.tribe.chat.GetStreamManager
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.ExoplayerUtil
import com.aldevik.tribe.common.dealWithException
import com.aldevik.tribe.common.removeChildFragment
import com.aldevik.tribe.common.replaceFragment
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.scrollToEnd
import com.aldevik.tribe.common.setSource
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.ui.MESSAGE_INPUT_LIMIT
import com.aldevik.tribe.common.ui.MessageInputLimit
import com.aldevik.tribe.data.TalkCommentManager
import com.aldevik.tribe.data.TalkUserCommentData
import com.aldevik.tribe.data.messageVoToTalkUserCommentData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.databinding.ActivityConferenceTalkBinding
import com.aldevik.tribe.graphql.CocktailHourTimelineQuery
import com.aldevik.tribe.graphql.GetGroupData
import com.aldevik.tribe.graphql.GetPollOptionQuery
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.graphql.GraphqlConferenceTalkAttendee
import com.aldevik.tribe.graphql.GraphqlConferenceTalkException
import com.aldevik.tribe.graphql.GraphqlConferenceTalkSpeaker
import com.aldevik.tribe.graphql.GraphqlSparkChat
import com.aldevik.tribe.graphql.MeetingPollCreatedSubscription
import com.aldevik.tribe.graphql.OnGoingMeetingPollQuery
import com.aldevik.tribe.graphql.fragment.ConferenceMeetingFragment
import com.aldevik.tribe.graphql.type.MeetingRole
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.ui.sparkchat.JoinCocktailPartyCardBottomDialog
import com.aldevik.tribe.ui.talk.InteractWithTalkConferenceFragmentListener
import com.aldevik.tribe.ui.talk.MyCountTimeVIew
import com.aldevik.tribe.ui.talk.OnBackPressed
import com.aldevik.tribe.ui.talk.OnVideoItemClickListener
import com.aldevik.tribe.ui.talk.PanelTitleBar
import com.aldevik.tribe.ui.talk.AgoraRtmManager
import com.aldevik.tribe.ui.talk.RtmShareVideoInterface
import com.aldevik.tribe.ui.talk.TakeVirtualPhotoListener
import com.aldevik.tribe.ui.talk.TalkRoomAttendeeListFragment
import com.aldevik.tribe.ui.talk.TalkRoomBottomBar
import com.aldevik.tribe.ui.talk.TalkRoomNextStreamDialog
import com.aldevik.tribe.ui.talk.TalkRoomVirtualPhotoTipsFragment
import com.aldevik.tribe.ui.talk.TalkRoomVirtualPhotoWaitFragment
import com.aldevik.tribe.ui.talk.TalkRoomVoteData
import com.aldevik.tribe.ui.talk.TalkRoomVoteFragment
import com.aldevik.tribe.ui.talk.TalkRoomVoteResultData
import com.aldevik.tribe.ui.talk.TalkRoomVoteResultFragment
import com.aldevik.tribe.ui.talk.TalkRoomVoteSelectionData
import com.aldevik.tribe.ui.talk.TalkUserCommentListAdapter
import com.aldevik.tribe.ui.talk.bubble.BubbleContainer
import com.aldevik.tribe.ui.talk.bubble.BubbleModel
import com.aldevik.tribe.ui.talk.bubble.BubbleSize
import com.aldevik.tribe.ui.talk.bubble.BubbleType
import com.aldevik.tribe.ui.talk.bubble.BubbleViewModel
import com.aldevik.tribe.ui.talk.bubble.CustomClickLottieAnimationView
import com.aldevik.tribe.ui.talk.joinasspeaker.ConnectToSpeakerListFragment
import com.aldevik.tribe.ui.talk.joinasspeaker.CountDownDialog
import com.aldevik.tribe.ui.talk.joinasspeaker.JoinAsSpeakerViewModel
import com.aldevik.tribe.ui.talk.joinasspeaker.SpeakerIsCallingYouFragment
import com.aldevik.tribe.ui.talk.joincocktail.JoinCocktailCardFragment
import com.aldevik.tribe.ui.talk.roundtable.RoundTableStartTipFragment
import com.aldevik.tribe.ui.talk.roundtable.RoundTableStartTipViewModel
import com.aldevik.tribe.ui.talk.talkmessage.GetStreamMessageViewModel
import com.aldevik.tribe.video.VideoUser
import com.aldevik.tribe.video.agora.AgoraCallManager
import com.aldevik.tribe.video.agora.AgoraUtil
import com.aldevik.tribe.widget.CommonDialog
import com.aldevik.tribe.widget.KeyboardDetector
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.kyleduo.switchbutton.SwitchButton
import io.agora.rtc.IRtcEngineEventHandler
import java.util.Date
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

/**
 * Bundle key under which newInstance stores the talk and under which onCreate reads it back when
 * the framework recreates the page.
 */
private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"


/**
 * Thread names for the fixedRateTimer calls in startEveryThing; each timer runs its task on its
 * own daemon thread under this name.
 */
private const val FETCH_QUESTIONS_TIMER_NAME = "FETCH_QUESTIONS_TIMER_NAME"
private const val FETCH_TALK_STARTED_TIMER_NAME = "FETCH_TALK_STARTED_TIMER_NAME"
private val WAITING_ROOM_GIF_URI = Uri.parse("https://media.giphy.com/media/l2JJDdD7cv4xdGGis/giphy.gif")
private val TALK_LOADING_GIF = Uri.parse("https://media.giphy.com/media/4EFt4UAegpqTy3nVce/giphy.gif")
private val TALK_ENDED_GIF = Uri.parse("https://media.giphy.com/media/KINAUcarXNxWE/giphy.gif")
private val TALK_DIALOG_PLAY_ICON = Uri.parse("https://freeiconshop.com/wp-content/uploads/edd/play-flat.png")
private val TALK_DIALOG_STOP_ICON = Uri.parse("https://www.shareicon.net/data/128x128/2016/08/18/talk_stop_icon.png")
/**
 * Intervals are in milliseconds. Checks for the talk starting repeat every 5 s, the same as
 * question fetches.
 */
private const val FETCH_TALK_STARTED_INTERVAL_MS = 5_000L
private val CHECK_ICON = R.mipmap.white_circle_check
private const val TALK_ENDED_EXIT_DELAY_MS = 3_000L
private const val FETCH_QUESTIONS_INTERVAL_MS = 5_000L
private const val SPEAKER_CHECK_AUDIO_TIMER_NAME = "SPEAKER_CHECK_AUDIO_TIMER_NAME"
/**
 * Speaker audio is checked every 400 ms, about 2.5 times per second.
 */
private const val SPEAKER_CHECK_AUDIO_INTERVAL_MS = 400L
/**
 * Name of the timer that polls the live attendee count every FETCH_REPEAT_QUERY_INTERVAL_MS.
 */
private const val FETCH_REPEAT_QUERY_NAME = "FETCH_REACT_TIMER_NAME"

/**
 * Period of the child cocktail meeting poll: 30 000 ms, so the newest cocktail party shows within
 * about 30 s even if the subscription misses it.
 */
private const val FETCH_REPEAT_ICP_QUERY_INTERVAL_MS = 30_000L
private const val FETCH_REPEAT_ICP_QUERY_NAME = "FETCH_REACT_ICP_TIMER_NAME"

/**
 * This query repeats every 2.5 s, twelve times for each 30 s ICP query.
 */
private const val FETCH_REPEAT_QUERY_INTERVAL_MS = 2_500L
/**
 * Name of the recording-status timer, which shares the 2.5 s period with the attendee-count timer
 * but runs on its own thread.
 */
private const val FETCH_REPEAT_RECORDING_STATUS = "RECORDING_STATUS"
// how long to show each react count progress to reach the new value
private const val REACT_PROGRESS_ANIMATION_DURATION_MS = 500L
// set this to false to disable comments functionality
private const val DEBUG_COMMENTS_ENABLED = false
private const val DEBUG_FETCH_ON_INTERVAL_DISABLED = false
private const val DEBUG_TAG = "ConferenceTalkActivity"

private const val SHOW_SPONSORED_INDICATOR_MS = 5_000L


/**
 * Repeats every 40 s.
 */
private const val REPEATING_PRESENT_TIMER_MS = 40_000L
/**
 * Name of the plain Timer that runs MarkMePresentTimerTask, first at once and then every
 * REPEATING_PRESENT_TIMER_MS.
 */
private const val REPEATING_PRESENT_TIMER_NAME = "REPEATING_PRESENT_TIMER_NAME"

/**
 * The live room of one talk: a page of ConferenceTalkContainerActivity's pager. While its page is
 * the visible one it joins the talk's Agora channel (speakers as broadcasters, attendees once the
 * talk has started) and runs the subscriptions, queries and timers whose results the talk-room
 * callbacks of this package handle.
 */
class ConferenceTalkFragment : Fragment(), OnBackPressed, OnVideoItemClickListener,
    MessageInputLimit, RtmShareVideoInterface {

    /**
     * Set by newInstance, or restored in onCreate from the arguments. onTalkStateUpdate replaces
     * it with a copy whenever the status changes, so later readers see the current meetingStatus.
     */
    lateinit var mTalkData: ConferenceTalkData
    /**
     * Set by the hosting activity. Every call through it is null-safe, so the page still works
     * when no listener is attached.
     */
    var interactWithTalkConferenceFragmentListener: InteractWithTalkConferenceFragmentListener? = null

    /**
     * The user speaks in this talk: one of its speakers, its moderator or the organizer.
     */
    var isSpeaker = false
    var isPoll = false
    var isGroupFile = false
    var groupId = ""
    var groupCount = 0
    /**
     * True while a video shared over Agora RTM plays in the main video container.
     */
    var shareVide = false
    /**
     * Written only by setUserVisibleHint. onViewCreated reads it to start a page that became
     * visible before its view existed, and onActivityBackPressed ignores back presses on hidden
     * pages.
     */
    var currentFragmentIsVisible = false

    /**
     * Holds both Stream comments and fetched questions. The adapter receives this same manager,
     * and showComments re-sorts it by timeMs before each refresh.
     */
    val chatMessages = TalkCommentManager()
    /**
     * Key: the id of a comment that replies; value: the message it replies to.
     */
    val parentIdhashMap = HashMap<String, MessageVo>()
    /**
     * The message the next comment replies to, set from the comment action sheet.
     */
    var parent_message_id: String? = null
    /**
     * The talk's questions as last fetched; a speaker's fetch reports only when their count changed.
     */
    private val questions = ArrayList<TalkUserCommentData>()

    /**
     * References to dialogs and child pages that are open now. removeChildCocktail clears the
     * cocktail ones so the next cocktail party builds fresh cards.
     */
    var dialogCTA: BottomDialogCTA? = null
    var lastTimeChildCocktailParty: ConferenceMeetingFragment? = null
    var joinCocktailCardFragment: JoinCocktailCardFragment? = null
    var joinCocktailPartyCardBottomDialog: JoinCocktailPartyCardBottomDialog? = null
    var talkRoomAttendeeListFragment: TalkRoomAttendeeListFragment? = null
    var connectToSpeakerListFragment: ConnectToSpeakerListFragment? = null
    var speakerIsCallingYouFragment: SpeakerIsCallingYouFragment? = null

    /**
     * Each of the four view models is built on first access from this fragment's own
     * ViewModelStore with the default factory, so they live as long as the fragment, not the
     * activity.
     */
    val joinAsSpeakerViewModel: JoinAsSpeakerViewModel by ViewModelLazy(
        JoinAsSpeakerViewModel::class,
        JoinAsSpeakerViewModelStoreProvider(JoinAsSpeakerViewModelFragmentProvider(this)),
        { defaultViewModelProviderFactory })
    val getStreamMessageViewModel: GetStreamMessageViewModel by ViewModelLazy(
        GetStreamMessageViewModel::class,
        GetStreamMessageViewModelStoreProvider(GetStreamMessageViewModelFragmentProvider(this)),
        { defaultViewModelProviderFactory })
    private val bubbleViewModel: BubbleViewModel by ViewModelLazy(
        BubbleViewModel::class,
        BubbleViewModelStoreProvider(BubbleViewModelFragmentProvider(this)),
        { defaultViewModelProviderFactory })

    private val roundTableStartTipViewModel: RoundTableStartTipViewModel by ViewModelLazy(
        RoundTableStartTipViewModel::class,
        RoundTableStartTipViewModelStoreProvider(RoundTableStartTipViewModelFragmentProvider(this)),
        { defaultViewModelProviderFactory })

    /**
     * Null whenever the page is out of the channel. callManager creates it on demand, and
     * endEverything leaves, clears and drops it.
     */
    private var meetingManager: AgoraCallManager? = null
    /**
     * One RTM manager for the fragment's whole life. startEveryThing inits and logs it in;
     * endEverything detaches and logs it out.
     */
    private val rtmManager = AgoraRtmManager()
    /**
     * Exists only while a shared video plays. Each new setVideo releases the previous player
     * first, and stopSharedVideo releases it and sets this to null.
     */
    private var sharePlayer: SimpleExoPlayer? = null
    /**
     * Guards startEveryThing against running twice and tells endEverything whether there is
     * anything to tear down.
     */
    private var everythingStarted = false
    /**
     * Every long-lived subscription opened in startEveryThing, cancelled and cleared together when
     * endEverything does a full stop.
     */
    private val subscriptions = mutableListOf<ApolloSubscriptionCall<*>>()
    /**
     * Kept apart from the other subscriptions so subscribPhoto can cancel the previous photo
     * subscription before opening a new one.
     */
    private var photoSubscription: ApolloSubscriptionCall<*>? = null
    /**
     * Every timer started by startEveryThing; all are daemon timers, so none of them keeps the
     * process alive.
     */
    private val timers = mutableListOf<Timer>()
    /**
     * Camera and mic choices (muted video, muted voice) made when accepting a co-host invitation,
     * applied once co-hosting starts.
     */
    private var coHostMute = Pair(false, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A page recreated by the framework gets its talk back from the arguments.
        if (!::mTalkData.isInitialized) {
            // requireArguments throws when no arguments were set, and the double-bang throws when
            // the key is absent; a recreated page always has both because newInstance wrote them.
            mTalkData = requireArguments().getParcelable(CONFERENCE_TALK_DATA_KEY)!!
        }
        // Worked out once per fragment instance. A co-host who comes on stage later keeps false
        // here, and the bottom bar and question polling follow that.
        isSpeaker = mTalkData.isSpeaker() || isModetatorOrOgnizer()
        // Built once with the speaker flag, so the attendee list knows whether to show hands-up
        // requests; the title bar's attendee count opens it.
        talkRoomAttendeeListFragment =
            TalkRoomAttendeeListFragment.instance(mTalkData.id, mTalkData.title, isSpeaker)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivityConferenceTalkBinding.inflate(inflater, container, false)
        // The layout binds to joinAsSpeakerViewModel, and the view's lifecycle owner stops its
        // LiveData bindings when the view is destroyed rather than when the fragment is.
        binding.viewModel = joinAsSpeakerViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and observers must exist before startEveryThing, whose callbacks write into them.
        initViews(view)
        setObservers(view)
        // Covers the case where the pager marked this page visible before its view was created;
        // setUserVisibleHint could not start it then.
        if (currentFragmentIsVisible) startEveryThing()
    }

    /**
     * The pager marks the page the user sees; only that page is in the call.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        currentFragmentIsVisible = isVisibleToUser
        // Without a view only the flag is recorded; onViewCreated later starts the page if the
        // flag is still true.
        if (view == null) return
        if (isVisibleToUser) startEveryThing() else endEverything(false)
    }

    override fun onDestroyView() {
        // A full stop without checkout, run before super, so no subscription or timer callback
        // outlives the view it updates.
        endEverything(false)
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val root = view ?: return
        // Orientation is pushed by hand to the bottom bar, the title bar, the comment adapter and
        // the video layout, because the fragment handles the configuration change itself.
        root.findViewById<TalkRoomBottomBar>(R.id.talkRoomBottomBar).screenOrientation = newConfig.orientation
        root.findViewById<PanelTitleBar>(R.id.talkFullscreenPanelTitleBar).screenOrientation = newConfig.orientation
        (root.findViewById<ListView>(R.id.talk_comment_list_view).adapter as? TalkUserCommentListAdapter)
            ?.screenOrientation = newConfig.orientation
        meetingManager?.setVideoOrientation(newConfig.orientation)
    }

    private fun initViews(view: View) {
        view.findViewById<PanelTitleBar>(R.id.talkFullscreenPanelTitleBar).apply {
            setTitle(mTalkData.title)
            setSpeakers(mTalkData.speakers)
            setOnVideoItemClickListener(this@ConferenceTalkFragment)
            // The title bar's leave button takes the same path as the system back press.
            setLogoutClickListener { onActivityBackPressed() }
            setOnAttendeesCountClickListener {
                talkRoomAttendeeListFragment?.show(childFragmentManager, TalkRoomAttendeeListFragment.TAG)
            }
        }
        // The adapter wraps the shared chatMessages manager, and CommentActionsListener handles
        // taps on a comment's action entry.
        view.findViewById<ListView>(R.id.talk_comment_list_view).adapter =
            TalkUserCommentListAdapter(chatMessages, requireContext()) {}
                .setPosClickCallback(CommentActionsListener(this))
        view.findViewById<TalkRoomBottomBar>(R.id.talkRoomBottomBar).apply {
            // Speakers see the camera and mic controls as soon as the view exists;
            // attemptToJoinTalk shows them again with the fresh status.
            if (isSpeaker) showVoiceAndVideo(true, isModetatorOrOgnizer(), mTalkData.meetingStatus)
            onSessionSwitch = JoinLiveCallback(this@ConferenceTalkFragment)
            handUpClickListener = CoHostGuideClickListener(this@ConferenceTalkFragment)
            // The listener gets "muted", but videoVoiceSwitch takes "on", hence the negation:
            // muting the camera passes false.
            onVideoMuteListener = { muted -> meetingManager?.videoVoiceSwitch(!muted) }
            // The mic listener passes its flag through unchanged, since muteLocalAudioStream
            // already takes "muted".
            onVoiceMuteListener = { muted -> meetingManager?.muteLocalAudioStream(muted) }
            findViewById<ImageButton>(R.id.sendMessageButton).setOnClickListener { sendComment() }
            // The three emoji buttons share setupEmojiButton and differ only in the BubbleType
            // they send.
            setupEmojiButton(findViewById(R.id.emojiClappingButton), BubbleType.EMOJI_CLAP)
            setupEmojiButton(findViewById(R.id.emojiInspiredButton), BubbleType.EMOJI_INSPIRED)
            setupEmojiButton(findViewById(R.id.emojiLoLButton), BubbleType.EMOJI_LOL)
        }
        view.findViewById<KeyboardDetector>(R.id.keyboardDetector).onKeyboardOpenClose(KeyboardVisibilityHandler(this))
        // SetupPollClickListener is used as a single object, with no reference to this fragment.
        view.findViewById<View>(R.id.pollbtn).setOnClickListener(SetupPollClickListener)
        view.findViewById<View>(R.id.talkRoomVirtualGroupPhotoButtonText).setOnClickListener(GroupPhotoClickListener(this))
    }

    private fun setObservers(view: View) {
        val bottomBar = view.findViewById<TalkRoomBottomBar>(R.id.talkRoomBottomBar)
        // The hands-up button follows the server's enable status only for attendees; speakers
        // never raise a hand.
        joinAsSpeakerViewModel.coHostingGranted.observe(viewLifecycleOwner, CoHostingObserver(this))
        joinAsSpeakerViewModel.coHostingEnableStatus.observe(viewLifecycleOwner) { enable ->
            if (!isSpeaker) bottomBar.setEnableOfHandsUp(enable)
        }
        // Runs when the co-host request is accepted. The user becomes a broadcaster with the
        // camera and mic choices saved in coHostMute, and the bottom bar's buttons are set to
        // match.
        joinAsSpeakerViewModel.startCoHosting.observe(viewLifecycleOwner) {
            meetingManager?.setClientRole(
                IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER, coHostMute.first, coHostMute.second
            )
            bottomBar.setMuteBtnStatus(coHostMute.first, coHostMute.second)
            interactWithTalkConferenceFragmentListener?.isCoHostingAsSpeaker(true, isSpeaker)
        }
        joinAsSpeakerViewModel.connectedToSpeaker.observe(viewLifecycleOwner) { connected ->
            bottomBar.setUpHandsUp(connected, 0, false)
        }
        // Ending co-hosting returns the user to the audience with both video and voice muted,
        // whoever ended it.
        joinAsSpeakerViewModel.endCoHostingResult.observe(viewLifecycleOwner) { endedByMyself ->
            meetingManager?.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE, true, true)
            interactWithTalkConferenceFragmentListener?.isCoHostingAsSpeaker(false, isSpeaker, endedByMyself)
        }
        // A null list reaches the attendee list as an empty one, which clears the shown requests.
        joinAsSpeakerViewModel.handsUpRequestListResult.observe(viewLifecycleOwner) { list ->
            talkRoomAttendeeListFragment?.setHandsUpRequestListResult(list ?: emptyList())
        }
        // Speakers are told of each new request to come on stage.
        joinAsSpeakerViewModel.handsUpRealRequestListResult.observe(viewLifecycleOwner) { list ->
            if (!isSpeaker || list.isNullOrEmpty()) return@observe
            CountDownDialog(requireActivity(), bottomBar, 15_000L, 1_000L).apply {
                // A single request is passed as the one to show; with two or more, null goes first
                // and the whole list second.
                setData(if (list.size == 1) list[0] else null, list)
                setOnViewClickListener(ConferenceTalkFragmentShowToastListener(this@ConferenceTalkFragment))
                show()
            }
        }
        getStreamMessageViewModel.messagesOfChannel.observe(viewLifecycleOwner) { result ->
            result.getOrNull()?.let { addMessages(it.first) }
            // The query flag is reset after every result, success or failure, so another query can
            // start.
            getStreamMessageViewModel.setQueryState(false)
        }
        getStreamMessageViewModel.newMessageComing.observe(viewLifecycleOwner) { addMessages(listOf(it)) }
        getStreamMessageViewModel.sendMessageResult.observe(viewLifecycleOwner) { result ->
            result.getOrNull()?.let { addMessages(listOf(it)) }
        }
        // Deleted messages go to MessageVoRemovalObserver, which holds a reference to this
        // fragment.
        getStreamMessageViewModel.deletedMessage.observe(viewLifecycleOwner, MessageVoRemovalObserver(this))
        // A round table started in this talk: the tip to join it from the web shows, in portrait, until it closes.
        roundTableStartTipViewModel.roundTableStared.observe(viewLifecycleOwner) { (started, roundTableRId) ->
            if (started) {
                // Once a round table starts, its status is followed so the tip can close when it
                // ends.
                roundTableStartTipViewModel.subscribeRoundStatus(roundTableRId)
                replaceFragment(R.id.roundTableStartTipContainer, RoundTableStartTipFragment.newInstance(mTalkData.meetingRId, mTalkData.speakerNames))
            } else {
                removeChildFragment(childFragmentManager.findFragmentById(R.id.roundTableStartTipContainer))
            }
            // The host locks portrait while the tip shows and unlocks it when the tip closes.
            interactWithTalkConferenceFragmentListener?.needToBePortraitByRoundTableStartTip(started, isSpeaker)
        }
        bubbleViewModel.bubbleModels.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                view.findViewById<BubbleContainer>(R.id.bubbleContainer).addBubbles(it)
            }
        }
    }

    /**
     * Subscribes to everything the room shows, starts the polling timers and asks for the Agora
     * details; AttendeeAttemptToJoinTalkHandler then joins the call. Runs once until endEverything
     * stops the subscriptions.
     */
    fun startEveryThing() {
        // Also returns when there is no view, since the subscription callbacks write into views;
        // onViewCreated calls this again later.
        if (everythingStarted || view == null) return
        // Set before anything starts, so a second call made while this one runs returns at once.
        everythingStarted = true
        val meetingId = mTalkData.id
        // The view model must know the meeting before the three co-hosting subscriptions start.
        joinAsSpeakerViewModel.meetingId = meetingId
        joinAsSpeakerViewModel.subscribeCoHostingEnableStatus(meetingId)
        joinAsSpeakerViewModel.subscribeCoHostingCreated(meetingId)
        joinAsSpeakerViewModel.subscribeCoHostingStatusChange(meetingId)
        // The role sent decides what the server returns; AttendeeAttemptToJoinTalkHandler then
        // calls attemptToJoinTalk.
        GraphqlConferenceTalkAttendee.getUpdatedMeetingDetails(
            mTalkData.meetingId,
            if (isSpeaker) MeetingRole.SPEAKER else MeetingRole.ATTENDEE,
            AttendeeAttemptToJoinTalkHandler(this)
        )
        // The comments come once the user's Stream connection is up.
        GetStreamManager.instance.tryToConnectGetStream {
            // The Stream connection may come up after the page stopped or lost its view; then the
            // channel is not opened.
            if (view == null || !everythingStarted) return@tryToConnectGetStream
            getStreamMessageViewModel.initGetStreamChannel(
                mTalkData.channelId.orEmpty(),
                mTalkData.channelType ?: "livestream",
                GetStreamMessageViewModel.LaunchSource.TALK_ROOM
            )
            getStreamMessageViewModel.queryCurrentChannelMessages()
        }
        bubbleViewModel.subscribeBubbles(meetingId)
        roundTableStartTipViewModel.subscribeRoundTableStart(mTalkData.meetingRId)
        roundTableStartTipViewModel.queryRoundTable(meetingId)

        // These subscriptions are collected so endEverything can cancel them together; the
        // one-shot queries after them are not kept.
        subscriptions += GraphqlConferenceTalkSpeaker.subscriptionMeetingStatusChanged(meetingId, MeetingStatusSubscriptionHandler(this))
        subscriptions += GraphqlConferenceTalkSpeaker.subscribstionLatestShareLinkUpsert(meetingId, LatestShareLinkUpsertCallback(this))
        subscriptions += GetGroupData.subscribGroupselfi(meetingId, GroupSelfiSecondStep(this))
        subscriptions += GetPollOptionQuery.onNewPoll(meetingId, PollCreatedSubscriptionHandler(this))
        subscriptions += GetPollOptionQuery.onPollEnd(meetingId, PollSubscriptionCallback(this))
        subscriptions += GraphqlConferenceAgenda.subscribeChildCocktailMeeting(meetingId) {
            // A null cocktail payload is dropped before it reaches the listener.
            it?.let(CocktailSubscriptionListener(this))
        }
        GraphqlConferenceAgenda.queryLatestShareLink(meetingId, ShareLinkResultHandler(this, false))
        GetGroupData.queryGroupselfi(meetingId, GroupSelfiListener(this))
        GetPollOptionQuery.getPoll(meetingId, PollStatusCallback(this))
        // Speakers fetch the questions asked every FETCH_QUESTIONS_INTERVAL_MS; attendees fetch
        // them once and again on each new one.
        if (isSpeaker) {
            // fixedRateTimer here is a daemon timer with no initial delay, so the first fetch runs
            // at once, and every fetch runs on the timer thread.
            timers += fixedRateTimer(FETCH_QUESTIONS_TIMER_NAME, true, 0L, FETCH_QUESTIONS_INTERVAL_MS) {
                // The current question list goes with the request; a result, when there is one,
                // arrives as an array and is turned into a list.
                GraphqlConferenceTalkSpeaker.getSpeakerMeetingQuestions(mTalkData.meetingId, questions) { it?.let { addQuestions(it.asList()) } }
            }
        } else {
            // Attendees fetch the full list once up front.
            GraphqlConferenceTalkAttendee.fetchAllQuestions(mTalkData.meetingId, ::addQuestions)
            // Every new question triggers a full refetch of all questions, not an append; a null
            // question is ignored.
            subscriptions += GraphqlConferenceTalkAttendee.onQuestionCreated(mTalkData.meetingId) { _, question, _ ->
                if (question != null) GraphqlConferenceTalkAttendee.fetchAllQuestions(mTalkData.meetingId, ::addQuestions)
            }
        }

        // The talk status is polled whatever the role; TalkStateUpdateReference passes the result
        // on to onTalkStateUpdate.
        timers += fixedRateTimer(FETCH_TALK_STARTED_TIMER_NAME, true, 0L, FETCH_TALK_STARTED_INTERVAL_MS) {
            GraphqlConferenceTalkAttendee.getTalkState(mTalkData.meetingId, TalkStateUpdateReference(this@ConferenceTalkFragment))
        }
        // The attendee count is refreshed every 2.5 s, so the title bar lags the real count by at
        // most about that long.
        timers += fixedRateTimer(FETCH_REPEAT_QUERY_NAME, true, 0L, FETCH_REPEAT_QUERY_INTERVAL_MS) {
            GraphqlConferenceTalkAttendee.getAttendeeCount(
                mTalkData.meetingId, ConferenceTalkFragmentUpdateLiveUserCountListener(this@ConferenceTalkFragment)
            )
        }
        timers += fixedRateTimer(FETCH_REPEAT_RECORDING_STATUS, true, 0L, FETCH_REPEAT_QUERY_INTERVAL_MS) {
            GraphqlConferenceAgenda.queryRecordingStatus(meetingId, RecordingStatusCallback(this@ConferenceTalkFragment))
        }
        // The child cocktail meeting poll backs up the subscription above; results reach
        // CocktailCreationListener, with nulls dropped.
        timers += fixedRateTimer(FETCH_REPEAT_ICP_QUERY_NAME, true, 0L, FETCH_REPEAT_ICP_QUERY_INTERVAL_MS) {
            GraphqlConferenceAgenda.queryChildCocktailMeeting(meetingId) {
                it?.let(CocktailCreationListener(this@ConferenceTalkFragment))
            }
        }
        // A plain Timer is used here because MarkMePresentTimerTask is a TimerTask object, not a
        // lambda; the second argument makes it a daemon.
        timers += Timer(REPEATING_PRESENT_TIMER_NAME, true).apply {
            scheduleAtFixedRate(MarkMePresentTimerTask(this@ConferenceTalkFragment), 0L, REPEATING_PRESENT_TIMER_MS)
        }

        // Init, then attach, then login. Shared-video events reach this fragment's
        // RtmShareVideoInterface methods once the login is through.
        rtmManager.Init(requireContext())
        rtmManager.AttachShareVideo(this)
        rtmManager.Login(meetingId)
    }

    /**
     * Leaves the Agora channel. With keepSubscriptions the room keeps listening (it waits for the
     * talk to start again, or for the user back from a cocktail party); without it the
     * subscriptions and timers stop too. checkOut also checks the user out of the meeting.
     */
    fun endEverything(keepSubscriptions: Boolean, checkOut: Boolean = false) {
        // Leaving and clearing happen whatever the flags. Both references are dropped so the next
        // callManager builds a fresh manager.
        meetingManager?.leaveMeeting()
        meetingManager?.doClear()
        meetingManager = null
        joinAsSpeakerViewModel.meetingManager = null
        // The view model is told the user is out of the call before any checkout.
        joinAsSpeakerViewModel.updateMeetingStatus(false)
        // Checkout runs even when subscriptions are kept; only the back press asks for it.
        if (checkOut) GraphqlSparkChat.checkMeOut(mTalkData.id, AttendeeCheckoutAction)
        // Also returns when the page was never started, so a second call, such as onDestroyView
        // after a hidden page stopped, tears nothing down twice.
        if (keepSubscriptions || !everythingStarted) return

        // Clearing the flag lets a later startEveryThing run again when the page comes back into
        // view.
        everythingStarted = false
        subscriptions.forEach { it.cancel() }
        subscriptions.clear()
        photoSubscription?.cancel()
        photoSubscription = null
        timers.forEach { it.cancel() }
        timers.clear()
        bubbleViewModel.cancelSubscribe()
        rtmManager.DetachShareVideo()
        rtmManager.Logout()
        // The shared player is released only if one is playing.
        if (shareVide) stopSharedVideo()
    }

    /**
     * The Agora manager of this page, set up on first use after each endEverything.
     */
    private fun callManager(): AgoraCallManager {
        // Reused while the page stays in the channel; endEverything nulls it, so each rejoin
        // builds a fresh manager.
        meetingManager?.let { return it }
        val manager = AgoraCallManager(requireActivity())
        manager.talkType = mTalkData.format
        manager.speakers = mTalkData.speakers
        manager.talkRoomMeetingId = mTalkData.id
        manager.setOnVideoItemClickListener(this)
        // The manager reports window changes and its callback may run off the main thread, so the
        // title bar refresh goes through runOnUiThread.
        manager.zoomWindowListener = { hasShare, users, _ -> runOnUiThread { refreshTitleBar(hasShare, users) } }
        manager.maybeInitService()
        // requireView throws without a view; attemptToJoinTalk and joinLive check for a view
        // before calling this.
        manager.setVideoContainers(requireView().findViewById(R.id.zoomMainVideoContainer))
        meetingManager = manager
        // Mirrored into the view model so co-hosting code reaches the same manager.
        joinAsSpeakerViewModel.meetingManager = manager
        return manager
    }

    /**
     * Speakers join the channel as broadcasters whatever the status. Attendees join once the talk
     * has started, and wait on the countdown before that.
     */
    fun attemptToJoinTalk(status: MeetingStatusType) {
        val root = view ?: return
        val bottomBar = root.findViewById<TalkRoomBottomBar>(R.id.talkRoomBottomBar)
        if (isSpeaker) {
            bottomBar.showVoiceAndVideo(true, isModetatorOrOgnizer(), status)
            // A speaker's camera and mic start in whatever state the bottom bar shows.
            bottomBar.getMuteState { muteVideo, muteVoice -> joinLive(muteVideo, muteVoice) }
            return
        }
        val waitingView = root.findViewById<View>(R.id.talkWaitingView)
        val countDownView = root.findViewById<MyCountTimeVIew>(R.id.countDownView)
        when (status) {
            MeetingStatusType.STARTED -> {
                waitingView.show(false)
                // Attendees join without a role being set here; a broadcaster role comes only from
                // joinLive or co-hosting.
                callManager().joinMeeting(mTalkData.meeting)
                joinAsSpeakerViewModel.updateMeetingStatus(true)
            }
            MeetingStatusType.ENDED -> {
                // Leaves the channel but keeps listening, so the subscriptions and timers still
                // run while the ended message shows.
                endEverything(true)
                waitingView.show(true)
                countDownView.setmOnEndText(getString(R.string.agenda_card_stream_ended))
            }
            else -> {
                // For any status other than STARTED or ENDED the user leaves the channel and waits
                // on the countdown while polling goes on.
                endEverything(true)
                waitingView.show(true)
                val now = Date().time
                // Example: startTime 30 000 ms after now counts down 30 000 ms and shows the
                // countdown; a start time already passed hides it and shows layoutWaitingFor
                // instead.
                if (mTalkData.startTime >= now) countDownView.setDuration(mTalkData.startTime - now).start()
                countDownView.show(mTalkData.startTime >= now)
                root.findViewById<View>(R.id.layoutWaitingFor).show(mTalkData.startTime < now)
            }
        }
    }

    /**
     * Puts the user on stage: in the channel as a broadcaster with the given camera and mic state.
     */
    fun joinLive(muteVideo: Boolean, muteVoice: Boolean) {
        // A no-op without a view, since callManager and the waiting view both need it.
        if (view == null) return
        val manager = callManager()
        manager.joinMeeting(mTalkData.meeting)
        // Joins first, then takes the broadcaster role with the given camera and mic state.
        manager.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER, muteVideo, muteVoice)
        joinAsSpeakerViewModel.updateMeetingStatus(true)
        requireView().findViewById<View>(R.id.talkWaitingView).show(false)
    }

    /**
     * Go live. The dialog's checkbox (checked by default) keeps the recording on.
     */
    fun startMeeting(recording: Boolean) {
        // The flag sent is the inverse of the checkbox: recording=true sends false.
        GraphqlConferenceTalkSpeaker.meetingSwitchStatus(
            mTalkData.id, MeetingStatusType.STARTED, !recording, ConferenceTalkFragmentStartMeetingCallback(this)
        )
    }

    /**
     * Status polled every FETCH_TALK_STARTED_INTERVAL_MS; only a change of status is acted on.
     */
    fun onTalkStateUpdate(started: Boolean, ended: Boolean, didntStart: Boolean) {
        // ended wins over started, and started over didntStart; with all three false nothing
        // happens. Example: started=true and ended=true gives ENDED.
        val status = when {
            ended -> MeetingStatusType.ENDED
            started -> MeetingStatusType.STARTED
            didntStart -> MeetingStatusType.NOT_START
            else -> return
        }
        // Comparing and replacing mTalkData on the UI thread keeps them in step with the UI code
        // that reads it.
        runOnUiThread {
            // The 5 s poll repeats the same status; only a new status rejoins. Example: STARTED,
            // STARTED, ENDED joins once and leaves once.
            if (status == mTalkData.meetingStatus) return@runOnUiThread
            // copy keeps every other field of the talk and updates only the status and the two
            // flags.
            mTalkData = mTalkData.copy(meetingStatus = status, hasStarted = started, hasEnded = ended)
            attemptToJoinTalk(status)
        }
    }

    /**
     * True when the talk marks the user as moderator, or when the stored organizer profile's
     * userId equals the logged-in userId.
     */
    fun isModetatorOrOgnizer(): Boolean =
        mTalkData.isModeRator || UserStorage.organizerProfile()?.userId == LoginStatus.userId

    fun launchDialog(fragment: DialogFragment) {
        try {
            // Failures to show, such as after state is saved, are ignored.
            if (fragment.isAdded) return
            fragment.show(childFragmentManager, fragment.javaClass.simpleName)
        } catch (e: Exception) {
        }
    }

    fun updateLiveUserCount(count: Int) {
        // Nothing happens when the view or the count text is missing.
        view?.findViewById<TextView>(R.id.panelTitleBarCountContainer)?.text = count.toString()
    }

    fun refreshTitleBar(isShare: Boolean, users: List<VideoUser>) {
        val titleBar = view?.findViewById<PanelTitleBar>(R.id.talkFullscreenPanelTitleBar) ?: return
        // The engine is handed to the title bar only while a manager exists.
        meetingManager?.let { titleBar.rtcEngine = it.rtcEngine }
        titleBar.setIsShare(isShare)
        titleBar.setVideoStreams(users)
    }

    /**
     * Asks the timeline of the newest child cocktail party; ActiveCocktailPartyCallback shows or
     * removes its card.
     */
    fun getActiveCocktailParty(childMeetingList: List<ConferenceMeetingFragment>) {
        // Only the last child meeting in the list is checked; an empty list does nothing.
        val child = childMeetingList.lastOrNull() ?: return
        // queryNetworkOnly bypasses the cache, so the timeline reflects the server now.
        GraphQLClient.queryNetworkOnly(CocktailHourTimelineQuery(child.id), ActiveCocktailPartyCallback(this, child))
    }

    fun removeChildCocktail() {
        removeChildFragment(joinCocktailCardFragment)
        joinCocktailCardFragment = null
        // Dismissed only if added, and dismissAllowingStateLoss avoids the failure a plain dismiss
        // would have after state is saved.
        joinCocktailPartyCardBottomDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        joinCocktailPartyCardBottomDialog = null
        lastTimeChildCocktailParty = null
        // Clears the view model's cocktail flag so the next cocktail party counts as new.
        joinAsSpeakerViewModel.isICPStarted = false
        view?.findViewById<FrameLayout>(R.id.jointCocktailContainer)?.isClickable = false
        // Releases the portrait lock held while the cocktail card showed.
        interactWithTalkConferenceFragmentListener?.needToBePortrait(false, isSpeaker)
    }

    /**
     * Keeps the comment list above the view with the given id.
     */
    fun resetCommentListViewPosition(anchorId: Int) {
        val listView = view?.findViewById<ListView>(R.id.talk_comment_list_view) ?: return
        // Only ConstraintLayout params can take bottomToTop; any other layout leaves the list
        // where it is.
        val params = listView.layoutParams as? ConstraintLayout.LayoutParams ?: return
        params.bottomToTop = anchorId
        // The params are assigned back so the list lays out again.
        listView.layoutParams = params
    }

    fun showWaitingPhoto(url: String) {
        launchDialog(TalkRoomVirtualPhotoWaitFragment.instance(url))
    }

    fun showVirtualPhotoTips() {
        val tips = TalkRoomVirtualPhotoTipsFragment.instance(mTalkData.id)
        // The camera page needs portrait while the photo is taken.
        tips.setTakeVirtualListener(object : TakeVirtualPhotoListener {
            override fun startTakeVirtualPhoto() {
                interactWithTalkConferenceFragmentListener?.needToBePortrait(true, isSpeaker)
            }

            override fun finishTakeVirtualPhoto() {
                interactWithTalkConferenceFragmentListener?.needToBePortrait(false, isSpeaker)
            }
        })
        launchDialog(tips)
    }

    /**
     * The user closed the finished group photo: the group photo button goes away.
     */
    fun disimissGroupPhoto() {
        // Clearing the flag and hiding the button go together; the button's click listener stays
        // set.
        isGroupFile = false
        view?.findViewById<View>(R.id.talkRoomVirtualGroupPhotoButtonText)?.show(false)
    }

    fun subscribPhoto() {
        // Cancels any earlier photo subscription first, so at most one is open.
        photoSubscription?.cancel()
        photoSubscription = GetGroupData.subscribGroupselphoto(mTalkData.id, ConferenceTalkFragmentSubscriptionCallback(this))
    }

    fun showNewVoteSub(meetingPollCreated: MeetingPollCreatedSubscription.MeetingPollCreated) {
        launchDialog(TalkRoomVoteFragment.instance(mTalkData, meetingPollCreated))
    }

    fun showNewVote(poll: OnGoingMeetingPollQuery.OnGoingMeetingPoll) {
        val bundle = Bundle()
        // A fresh poll from the query is shown as an open vote with no choice yet.
        bundle.putParcelable(
            TalkRoomVoteFragment.TALK_POLL_DATA_KEY,
            TalkRoomVoteData(mTalkData.id, poll.poll.id, poll.poll.question, null, pollSelections(poll), mTalkData.title)
        )
        launchDialog(TalkRoomVoteFragment.instance(bundle))
    }

    fun showPollResult(poll: OnGoingMeetingPollQuery.OnGoingMeetingPoll) {
        val bundle = Bundle()
        bundle.putParcelable(
            TalkRoomVoteResultFragment.TALK_POLL_RESULT_DATA_KEY,
            TalkRoomVoteResultData(
                poll.poll.id, poll.poll.question, poll.votes, pollSelections(poll),
                poll.options.find { it.voted }?.option?.id, mTalkData.id, false, mTalkData.title
            )
        )
        launchDialog(TalkRoomVoteResultFragment.instance(bundle))
    }

    private fun pollSelections(poll: OnGoingMeetingPollQuery.OnGoingMeetingPoll): List<TalkRoomVoteSelectionData> =
        poll.options.map {
            TalkRoomVoteSelectionData(
                it.option.id,
                it.option.optionText,
                if (poll.votes == 0) 0f else it.votes.toFloat() / poll.votes,
                it.votes,
                it.voted
            )
        }.sortedWith(ChangeOptionsIdComparator())

    /**
     * The invitation to come on stage, for the seconds left of it.
     */
    fun showSpeakerIsCallingYouPage(coHostingId: String, remainTime: Long) {
        // A newer invitation replaces any earlier one still on screen.
        speakerIsCallingYouFragment?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        val page = SpeakerIsCallingYouFragment.newInstance(mTalkData.id, coHostingId, remainTime)
        page.setAcceptInviteCallback { isAccept, muteVideo, muteVoice ->
            if (!isAccept) return@setAcceptInviteCallback
            // Saved for the startCoHosting observer, which applies them when the role changes.
            coHostMute = Pair(muteVideo, muteVoice)
            joinAsSpeakerViewModel.coHostingId = coHostingId
            joinAsSpeakerViewModel.startCoHosting()
        }
        speakerIsCallingYouFragment = page
        launchDialog(page)
    }

    fun showStopCoHostingDialog() {
        CommonDialog(requireContext())
            .setTitle(getString(R.string.cohost_disconnect_popup_confirm))
            .setContent(getString(R.string.cohost_hint_disconnect))
            .setNegativeText(getString(R.string.cohost_disconnect_popup_cancel))
            .setPositiveText(getString(R.string.cohost_disconnect_popup_confirm))
            .setPositiveCallback { joinAsSpeakerViewModel.endCoHosting() }
            .show()
    }

    /**
     * A speaker accepts an attendee's request to come on stage.
     */
    fun clickAccept(userId: Int, coHostingId: String) {
        GraphqlConferenceTalkAttendee.acceptCoHosting(coHostingId) { result ->
            val data = result.getOrNull()
            if (data?.status == ResponseStatus.SUCCESS) {
                // On success the co-hosting id is stored under the attendee's userId in
                // AgoraUtil.coHostingIds.
                AgoraUtil.coHostingIds[userId] = coHostingId
            } else {
                // With no exception in the result, the server's message is wrapped in
                // GraphqlConferenceTalkException, so the user still sees an error.
                activity?.dealWithException(result.exceptionOrNull() ?: GraphqlConferenceTalkException(data?.message), true)
            }
        }
    }

    /**
     * Offers the next or a parallel stream that just started; an open dialog gets it as a page.
     */
    fun showNextStreamDialog(talkData: ConferenceTalkData) {
        // When the shared dialog already exists, the talk is added to its pager rather than a
        // second dialog being opened.
        if (TalkRoomNextStreamDialog.IsInitialized()) {
            TalkRoomNextStreamDialog.dialog.fillViewPager(setOf(talkData))
        } else {
            launchDialog(TalkRoomNextStreamDialog.instance(talkData))
        }
    }

    fun closeNextStreamDialog(meetingId: String) {
        if (TalkRoomNextStreamDialog.IsInitialized()) TalkRoomNextStreamDialog.dialog.removeData(meetingId)
    }

    override fun onActivityBackPressed() {
        // Hidden pages of the pager also get the back press; only the visible page acts on it.
        if (!currentFragmentIsVisible) return
        // A full stop with checkout, before the host and the activity are told to finish.
        endEverything(false, true)
        interactWithTalkConferenceFragmentListener?.finishConferenceTalkActivity()
        activity?.finish()
    }

    override fun onVideoItemClick(speakData: SpeakerData) {
        launchDialog(FollowSpeakerBottomDialogFragment.instance(speakData, "", ArrayList(mTalkData.speakers)))
    }

    private fun sendComment() {
        val root = view ?: return
        val input = root.findViewById<EditText>(R.id.talk_message_input)
        // Counter and limit tips are refreshed before the checks, so an over-long text shows why
        // it was not sent.
        changeKeyboardStyleOnExceedLimit(input, root.findViewById(R.id.message_character_counter))
        maybeShowAlarmingLimitTips(input)
        val text = input.text.toString().trim()
        // Blank text is rejected after trimming, but the limit is checked on the untrimmed length,
        // so trailing spaces count towards it.
        if (text.isEmpty() || input.text.length > MESSAGE_INPUT_LIMIT) return
        // The toggle in question mode sends the text to the speakers as a question.
        if (root.findViewById<SwitchButton>(R.id.talk_comment_type_toggle).isChecked) {
            // Questions go straight to GraphQL; Stream and the reply target are not used for them.
            GraphqlConferenceTalkAttendee.askSpeakerAQuestion(mTalkData.meetingId, text)
        } else {
            // With no reply target the parent id is sent as an empty string; the conference id is
            // empty when none is stored.
            getStreamMessageViewModel.sendMessage(
                text, parent_message_id.orEmpty(), mTalkData.id, UserStorage.getCurrentConference()?.id.orEmpty()
            )
            // A sent Stream comment is also reported to GraphQL for this talk.
            GraphqlConferenceTalkAttendee.sendComment(mTalkData.id)
        }
        // The reply target and reply bar are cleared after every send, so the next comment is a
        // plain one.
        parent_message_id = null
        input.text.clear()
        root.findViewById<View>(R.id.layoutReply).show(false)
        UIUtil.hideKeyboard(requireActivity())
    }

    private fun addMessages(messages: List<MessageVo>) {
        // Messages are converted and added before parents are looked up, so a reply and its parent
        // in the same batch still link.
        chatMessages.addAll(messages.map { messageVoToTalkUserCommentData(it, mTalkData) })
        // A reply shows the message it answers, when that message is in the list.
        messages.forEach { message ->
            val parentId = message.extraData?.get("parent_message_id")?.toString() ?: return@forEach
            // Only parents already in chatMessages are mapped; a reply whose parent has not
            // arrived stays unlinked.
            chatMessages.find { it.id == parentId }?.messageVo?.let { parentIdhashMap[parentId] = it }
        }
        showComments()
    }

    /**
     * All the talk's questions so far: the new ones join the comments.
     */
    private fun addQuestions(all: List<TalkUserCommentData>) = runOnUiThread {
        // The question list is replaced as a whole, since every fetch returns all questions.
        questions.clear()
        questions.addAll(all)
        chatMessages.addAll(all)
        showComments()
    }

    private fun showComments() {
        // Sorting by timeMs on every refresh keeps comments and questions in time order, however
        // late each arrived.
        chatMessages.sortBy { it.timeMs }
        val listView = view?.findViewById<ListView>(R.id.talk_comment_list_view) ?: return
        (listView.adapter as? TalkUserCommentListAdapter)?.setPareIdData(parentIdhashMap)?.setData(chatMessages)
        listView.scrollToEnd()
    }

    private fun setupEmojiButton(button: CustomClickLottieAnimationView, type: BubbleType) {
        button.addAnimatorListener(object : AnimatorListenerAdapter() {
            // Each animation end resets the button through EmojiAnimationResetListener.
            override fun onAnimationEnd(animation: Animator) = EmojiAnimationResetListener(button).invoke(animation)
        })
        button.setCustomClickEventListener(object : CustomClickLottieAnimationView.CustomClickEvent {
            // A tap sends the small bubble.
            override fun onCLick() = sendEmoji(button, type, false)

            override fun onLongPressed(time: Int, pressCanceled: Boolean) {
                // Sent once, when the long press is released.
                if (pressCanceled) sendEmoji(button, type, true)
            }
        })
    }

    private fun sendEmoji(button: CustomClickLottieAnimationView, type: BubbleType, isLongClick: Boolean) {
        // The animation and the server action always run; the local bubble needs the user's
        // profile photo.
        button.playAnimation()
        bubbleViewModel.sendEmojiActiveAction(mTalkData.id, type, isLongClick)
        val photo = UserStorage.getProfileCommon()?.profileImageSmall ?: return
        view?.findViewById<BubbleContainer>(R.id.bubbleContainer)
            ?.addSelfBubble(BubbleModel(type, if (isLongClick) BubbleSize.LARGE else BubbleSize.SMALL, photo))
    }

    override fun maybeShowAlarmingLimitTips(input: EditText) {
        val tips = view?.findViewById<TextView>(R.id.messageInputLimitTipsText) ?: return
        tips.text = getString(R.string.im_message_input_character_limit, MESSAGE_INPUT_LIMIT)
        // The tips show only when the text is over MESSAGE_INPUT_LIMIT.
        tips.show(input.text.length > MESSAGE_INPUT_LIMIT)
    }

    override fun changeKeyboardStyleOnExceedLimit(input: EditText, counter: TextView?) {
        counter?.text = getString(R.string.im_message_input_character_counter, input.text.length, MESSAGE_INPUT_LIMIT)
        // The counter shows only when the text is over MESSAGE_INPUT_LIMIT.
        counter?.show(input.text.length > MESSAGE_INPUT_LIMIT)
    }

    override fun setInformation(title: String?, content: String?) {
        runOnUiThread { meetingManager?.setVideoContent(title, content, childFragmentManager) }
    }

    override fun setProgress(progress: Int) {
        // The RTM position is taken as milliseconds for the player.
        runOnUiThread { sharePlayer?.seekTo(progress.toLong()) }
    }

    /**
     * A speaker shares a video: it plays in the main video container from the given position (ms).
     */
    override fun setVideo(position: Int, url: String, speakerName: String, type: String?) {
        runOnUiThread {
            // A shared video is ignored when the page is not in the channel.
            val manager = meetingManager ?: return@runOnUiThread
            shareVide = true
            // Any earlier player is released before the new one takes the container.
            sharePlayer?.release()
            sharePlayer = ExoplayerUtil.attachToPlayer(
                manager.showShareVideo(requireActivity()), AspectRatioFrameLayout.RESIZE_MODE_FIT
            ).apply {
                setSource(requireContext(), Uri.parse(url))
                seekTo(position.toLong())
            }
        }
    }

    override fun playVideo(speakerName: String, progress: Int) {
        runOnUiThread {
            // Play seeks first and then starts, so playback resumes from the speaker's position.
            sharePlayer?.seekTo(progress.toLong())
            sharePlayer?.playWhenReady = true
        }
    }

    override fun pauseVideo(speakerName: String, progress: Int) {
        runOnUiThread {
            // Pause stops first and then seeks, so the shown frame matches the speaker's.
            sharePlayer?.playWhenReady = false
            sharePlayer?.seekTo(progress.toLong())
        }
    }

    override fun endVideo(speakerName: String) {
        runOnUiThread { stopSharedVideo() }
    }

    private fun stopSharedVideo() {
        // Clears the flag before releasing the player.
        shareVide = false
        sharePlayer?.release()
        sharePlayer = null
        meetingManager?.setShareVideoId(0)
    }

    companion object {
        fun newInstance(talkData: ConferenceTalkData): ConferenceTalkFragment =
            ConferenceTalkFragment().apply {
                arguments = Bundle().apply { putParcelable(CONFERENCE_TALK_DATA_KEY, talkData) }
                // Sets the talk directly as well, so onCreate skips the argument read; the Bundle
                // copy is used only when the framework recreates the page.
                mTalkData = talkData
            }
    }
}
