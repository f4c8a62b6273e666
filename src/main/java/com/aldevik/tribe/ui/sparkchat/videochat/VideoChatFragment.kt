/*
 * Runs a single one-to-one call screen on top of an RTC call manager and a VideoChatViewModel.
 * onCreateView creates and initialises the manager. onActivityCreated loads the VideoChatVo from
 * the arguments, picks the starting self video mode, builds the list adapter and registers
 * observers and the engine event handler, and only then joins the channel. Engine callbacks push
 * remote video, mute and volume changes into the adapter and show poor-connection toasts; for
 * cocktail party calls they also send server mutations and analytics. Hanging up, or the other
 * side leaving, goes through forSparkChatSpecialFinish before the activity finishes, and isConnect
 * links the join callbacks to the 12 s timeout check.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.aldevik.tribe.BuildConfig
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.chat.BaseFragment
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.getDisplayAreaHeight
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.common.setTextColor
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.databinding.VideoChatFragmentBinding
import com.aldevik.tribe.graphql.CocktailPartyCallStartedMutation
import com.aldevik.tribe.graphql.CocktailPartyEndCallMutation
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.type.CocktailMatchingType
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.sparkchat.SparkChatCache
import com.aldevik.tribe.ui.sparkchat.SparkChatMatchingRoomActivity
import com.aldevik.tribe.video.MeetingDetails
import com.aldevik.tribe.video.agora.BaseAgoraCallManager
import com.aldevik.tribe.video.agora.VideoChatAgoraCallManager
import com.aldevik.tribe.widget.AnimationTextView
import com.aldevik.tribe.widget.Utiltools.saveLogFile
import com.aldevik.tribe.widget.animationtextview.TransitionYTextController
import com.aldevik.tribe.widget.dip2px
import io.agora.rtc.IRtcEngineEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

private const val KEY_VIDEO_CHAT_VO = "videochatvo"
private const val KEY_VIDEO_CHAT_OTHERS_VO = "videochatothersvo"

private const val VIDEO_CHAT_ALARM_AUDIO_URL =
  "https://static.media-host.example/audios/cocktail-party-alert-1.mp3"

private const val VIDEO_CHAT_ALARM_END_AUDIO_URL =
  "https://static.media-host.example/audios/cocktail-party-alert-2.mp3"

class VideoChatFragment  : BaseFragment(R.layout.video_chat_fragment) {
    /**
     * Replays the player until it has finished maxCount times, then pauses it and resets the count
     * for the next use. With maxCount 3, the first two completions restart playback. The third
     * completion brings count to 3, so count goes back to 0 and playback stops after three plays.
     */
    inner class RepeatOnCompletionListener(private val maxCount: Int) :
        MediaPlayer.OnCompletionListener {
        private var count = 0

        override fun onCompletion(mp: MediaPlayer?) {
            count++
            if (count < maxCount) {
                mp?.start()
            } else {
                count = 0
                mp?.pause()
            }
        }
    }

    /**
     * Warning sound player. It and endMediaPlayer are assigned on an IO coroutine in
     * setupAlarmingAudio and released in onDestroy, so observers reach them through safe calls
     * that do nothing while they are still null.
     */
    private  var mediaPlayer : MediaPlayer?=null
    private var endMediaPlayer : MediaPlayer?=null
    /**
     * Scoped to this fragment, so data binding and the observers below share one instance.
     */
    internal val viewModel : VideoChatViewModel by viewModels()
    private lateinit var videoChatFragmentBinding: VideoChatFragmentBinding
    private lateinit var meetingManager: BaseAgoraCallManager
    /**
     * Built lazily by the first hide or show and reused after that.
     */
    private var hideAnimationSet : AnimatorSet ? =null
    private var  showAnimationSet : AnimatorSet ?= null
    /**
     * Set by onJoinChannelSuccess or onUserJoined; the delayed check in agoraConnectTimeOut
     * reports a timeout only while this is still false.
     */
    internal var  isConnect=false
    /**
     * Last audio quality seen per remote uid. Only uid 0 starts as good, so for any other uid the
     * first poor reading stores false without a toast.
     */
    internal var userNetWorkState:MutableMap<Int,Boolean> = mutableMapOf(Pair(0,true))
    internal var videoChatRVAdapter : VideoChatRVAdapter ? = null
    /**
     * Read from SparkChatCache once, when the fragment is constructed, and sent as match_type in
     * every analytics payload below.
     */
    internal var matchType=SparkChatCache.matchingType


    /**
     * Wanted self video mode. It is replaced in onActivityCreated, saved from the view model in
     * onPause and written back in onResume, which is why it is nullable.
     */
    private var status: Boolean? =  AppStorage.getBoolean(AppStorage.StorageKey.SPARK_CHAT_VIDEO_ENABLE)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        videoChatFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.video_chat_fragment, container, false)
        videoChatFragmentBinding.viewModel = viewModel
        // Must run before onActivityCreated and setObservers, which use the lateinit
        // meetingManager.
        initCallManager()
        videoChatFragmentBinding.lifecycleOwner = viewLifecycleOwner
        return videoChatFragmentBinding.root
    }

    private fun initCallManager(){
        meetingManager = VideoChatAgoraCallManager(requireActivity().baseContext)
        meetingManager.maybeInitService()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAlarmingAudio()
        // Back acts like the end call button; the callback is tied to the view lifecycle, so it is
        // removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                viewModel.hangUpClick(requireView().findViewById<ImageView>(R.id.sparkChatEndCallButton))
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
        // The arguments must hold the object put there by instance(); the !! throws otherwise.
        viewModel.initVideoChatData(requireActivity().application, arguments?.getParcelable(PARCELABLE_KEY)!!)
        // Cocktail party calls start in the stored video preference and all other calls start with
        // video on. The value reaches the engine before any observer is registered.
        if (viewModel.videoChatVo.fromCocktailParty){
            status =  AppStorage.getBoolean(AppStorage.StorageKey.SPARK_CHAT_VIDEO_ENABLE)
        }else{
            status=true
        }

        // Only queues the adapter setup on the list view, so the adapter is created later on the
        // main thread; callbacks therefore reach it through safe calls.
        setVideoChatList()
        meetingManager.videoVoiceSwitch(status!!)
        setObservers()
        requireView().findViewById<View>(R.id.touchBoard).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clicks that isOverheated reports are dropped. The selected flag records that the
                // widgets are hidden: the first tap hides them and selects the board, and the next
                // tap shows them and clears the flag.
                if (v.isOverheated()) return
                if (v.isSelected) {
                    showWidgetWithAnimation()
                    v.isSelected = false
                } else {
                    hideWidgetWithAnimation()
                    v.isSelected = true
                }
            }
        })

        // The topic panel and its animation are set up only when the call carries a non-empty
        // topic.
        if (viewModel.videoChatVo.topic!=null && !TextUtils.isEmpty(viewModel.videoChatVo.topic)){
            requireView().findViewById<MotionLayout>(R.id.motionLayout).visibility = View.VISIBLE
            // Tapping the arrow forwards the click to the topic image, which drives the motion
            // transition.
            requireView().findViewById<ImageView>(R.id.arrowTopicImage).setOnClickListener {
                requireView().findViewById<AppCompatImageView>(R.id.topicImage).performClick()
            }
            requireView().findViewById<MotionLayout>(R.id.motionLayout).setTransitionListener(object :MotionLayout.TransitionListener{
                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }

                override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int
                ) {
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                    // Clears the text while the panel moves, so the old topic is not drawn
                    // mid-transition.
                    requireView().findViewById<AnimationTextView>(R.id.textView).text = ""
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    // A fresh controller is set every time, before the topic is animated in again.
                    requireView().findViewById<AnimationTextView>(R.id.textView).setTextController(TransitionYTextController())
                    requireView().findViewById<AnimationTextView>(R.id.textView).text=viewModel.videoChatVo.topic
                    requireView().findViewById<AnimationTextView>(R.id.textView).prepareAnimator()
                    requireView().findViewById<AnimationTextView>(R.id.textView).startAnimator()
                }
            })
            // Posted so that the first click, and with it the opening transition, happens after
            // the layout has been measured.
            requireView().findViewById<MotionLayout>(R.id.motionLayout).post(object: Runnable {
                override fun run() {
                    requireView().findViewById<AppCompatImageView>(R.id.topicImage).performClick()
                }
            })

        }

        // Joined last, after the event handler is in place, so early engine callbacks reach it.
        joinVideoChatChannel(viewModel.videoChatVo)
    }

    override fun onStop() {
        Log.d("VCF", "video chat fragment stopped...")
        super.onStop()
    }


    private fun joinVideoChatChannel(
        videoChatVo: VideoChatVo) {
        // Only the caller waits for the other side, so only the caller starts the waiting
        // countdown.
        if (videoChatVo.isCaller){
            viewModel.startWaitCountTimer()
        }
        val videoChatId = videoChatVo.videoCallId
        val channelName = videoChatVo.channelName
        val userToken = videoChatVo.userToken
        val userId = videoChatVo.userId


        // Joins with the call id, token, channel name and user id carried by the VideoChatVo.
        meetingManager.joinVideoChat(
            MeetingDetails(
                videoChatId,
                "",
                userToken,
                channelName,
                userId
            )
        )

        // Any exception from the timeout setup is swallowed, so it cannot stop the call from going
        // on.
        try {
            agoraConnectTimeOut()
        }catch (e:Exception){

        }
    }

    private fun setObservers() {
        // On a true value, the warning restarts from the beginning if it is already playing, and
        // the remaining time turns red. False values change nothing.
        viewModel.needToWarning.observe(viewLifecycleOwner) {
            if (it) {
                if(mediaPlayer!=null&&mediaPlayer!!.isPlaying)
                {
                    mediaPlayer?.pause()
                    mediaPlayer?.seekTo(0)
                }
                mediaPlayer?.start()
                requireView().findViewById<TextView>(R.id.timeRemain).setTextColor(
                    resources.getColor(R.color.alert_red1)
                )
            }
        }
        // Any emission plays the end sound, whatever its value.
        viewModel.alarmEndVoice.observe(viewLifecycleOwner) {
            endMediaPlayer?.start()
        }

        viewModel.isMuted.observe(viewLifecycleOwner){
            Log.d("VideoChatFragment","isMuted:$it")
            meetingManager.muteLocalAudioStream(it)
        }
        // Drives both the self item and the engine; onPause and onResume toggle the mode through
        // this same observer.
        viewModel.isSelfVideoMode.observe(viewLifecycleOwner){
            Log.d("VideoChatFragment","isSelfVideoMode:$it")
            videoChatRVAdapter?.selfVideoVoiceSwitch(it)
            meetingManager.videoVoiceSwitch(it)
        }
        // Own hang-up: leave the channel, end the cocktail party call and open the matching room,
        // log the hangup when talk data exists, then finish. The round lookup uses !!, so the
        // current round must be cached for this meeting.
        viewModel.handUpCallSelf.observe(viewLifecycleOwner){
            meetingManager.leaveMeeting()
            forSparkChatSpecialFinish()
            viewModel.videoChatVo.talkData?.let {
                AmplitudeUtils.event(LogEvent.COCKTAIL_HANGUP, JSONObject().apply {
                    put("conference_id", UserStorage.currentConference?.id)
                    put("meeting_id", it.id)
                    put("user_id", UserStorage.profileCommon?.id)
                    put("round", SparkChatCache.getCachedCurrentRound(it.meetingId.toString())!!.roundId)
                    put("end_by", "own_hangup")
                    put("parent_meeting_id", SparkChatCache.getParentMeetingId(it.id))
                    put("match_type", matchType)
                    put("matched_user_id", viewModel.videoChatOthersVo.commonProfileData.userId)
                    put("channel_name", it.meeting?.channelName)
                })
            }
            requireActivity().finish()
        }
        // Only the callbacks below are overridden; every other engine event keeps the base
        // handler's behaviour.
        meetingManager.rtcEventHandlerUiThreadDelegate = object: IRtcEngineEventHandler() {
            override fun onError(err: Int) {
                super.onError(err)
                // Only cocktail party calls report engine errors, with the error code as
                // error_msg.
                if (viewModel.videoChatVo.fromCocktailParty) {
                    AmplitudeUtils.event(LogEvent.COCKTAIL_CALL_ERROR, JSONObject().apply {
                        put("conference_id", UserStorage.currentConference?.id)
                        put("meeting_id", viewModel.videoChatVo.talkData!!.id)
                        put("user_id", UserStorage.profileCommon?.id)
                        put(
                            "round", SparkChatCache.getCachedCurrentRound(
                                viewModel.videoChatVo.talkData!!.meetingId.toString())!!.meetingRoundId)
                        put("error_msg", err.toString())
                        put(
                            "parent_meeting_id",
                            SparkChatCache.getParentMeetingId(viewModel.videoChatVo.talkData!!.id)
                        )
                        put("match_type", matchType)
                    })
                }
            }
            override fun onUserJoined(uid: Int, elapsed: Int) {
                super.onUserJoined(uid, elapsed)
                // Counts as connected as soon as any remote user joins.
                isConnect=true
                Log.d("VideoChatFragment","onUserJoined uid:$uid otherProfile:${viewModel.videoChatOthersVo.commonProfileData.userId}")
                // Posted to a view, so the countdown and the server call run on the main thread.
                requireView().findViewById<View>(R.id.touchBoard).post(object : Runnable {
                    override fun run() {
                        // The call countdown starts for any joined uid. The server mutation and
                        // success analytics below run only when the uid equals the other profile's
                        // userId.
                        viewModel.startVideoChatCountTimer()
                        if (uid==viewModel.videoChatOthersVo.commonProfileData.userId){
                            Log.d("VideoChatFragment","onUserJoined start video chat count timer,uid:$uid")
                            val parentMeetingId = viewModel.videoChatVo.talkData?.id?.let {
                                SparkChatCache.getParentMeetingId(
                                    it)
                            }
                            if (viewModel.videoChatVo.fromCocktailParty) {
                                try {
                                    // Tells the server that the cocktail party call started and
                                    // ignores the response. Any exception, including a missing
                                    // cached round, also skips the analytics.
                                    GraphQLClient.mutate(CocktailPartyCallStartedMutation(
                                        viewModel.videoChatVo.talkData!!.id,
                                        SparkChatCache.getCachedCurrentRound(viewModel.videoChatVo.talkData?.meetingId.toString())!!.meetingRoundId,
                                    )){ it->
                                    }
                                    AmplitudeUtils.event(LogEvent.COCKTAIL_CALL_RESULT, JSONObject().apply {
                                        put("conference_id", UserStorage.currentConference?.id)
                                        put("meeting_id", viewModel.videoChatVo.talkData?.meetingId.toString())
                                        put("user_id", UserStorage.profileCommon?.id)
                                        put("round", SparkChatCache.getCachedCurrentRound(viewModel.videoChatVo.talkData?.meetingId.toString())?.roundId)
                                        put("result", "success")
                                        put("parent_meeting_id", parentMeetingId)
                                        put("match_type", matchType)
                                        put("matched_user_id", uid)
                                        put("channel_name", viewModel.videoChatVo.talkData?.meeting?.channelName)
                                    })
                                } catch (e: Exception) {
                                }

                            }
                        }
                    }
                })
            }

             override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                super.onJoinChannelSuccess(channel, uid, elapsed)
                 isConnect=true
             }

             override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
                super.onAudioVolumeIndication(speakers, totalVolume)
                // A null or empty speaker list is ignored.
                if (speakers.isNullOrEmpty()) return
                // Takes the first entry whose uid is not the local user, or 0 if there is none.
                // Example: the local user at volume 80 and uid 42 at volume 30 give 30.
                val otherVolume = speakers.find { it.uid != LoginStatus.userId }?.volume ?: 0
                 timber.log.Timber.d("onAudioVolumeIndication:${speakers[0].volume} vlume:$otherVolume ;total:$totalVolume ")
                videoChatRVAdapter?.voiceRippleAnimation(otherVolume)
            }
             override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
                super.onLocalVideoStateChanged(localVideoState, error)
                Log.d("VideoChatFragment","onLocalVideoStateChanged:$localVideoState error:$error")
             }

             override fun onLocalVideoStats(stats: LocalVideoStats?) {
                super.onLocalVideoStats(stats)
                Log.d("VideoChatFragment","localVideoStates:$stats")
             }

             override fun onLocalAudioStats(stats: LocalAudioStats?) {
                super.onLocalAudioStats(stats)
                Log.d("VideoChatFragment","onLocalAudioStats:$stats")
            }

            override fun onRemoteAudioStats(stats: RemoteAudioStats) {
                super.onRemoteAudioStats(stats)
                // Quality is judged only while the other user is shown in video mode.
                if (videoChatRVAdapter?.isUserInVideoMode() != true) {
                    return;
                }
                // A received bitrate above 128 counts as good, so 200 gives true and 100 gives
                // false.
                val quality = stats.receivedBitrate > 128;
                val uid = stats.uid;

                // Toasts only on a change from good to poor: readings of 200, 100 and 90 for one
                // uid give a single toast, on the 100.
                if (!quality && userNetWorkState[uid] == true) {
                    requireContext().let {
                        Toaster.normalTop(it, it.resources
                            .getString(R.string.videoChat_poor_connection, viewModel.videoChatOthersVo.commonProfileData.firstName));
                    }
                }

                userNetWorkState[uid] = quality;
            }
            override fun onRemoteAudioStateChanged(
                uid: Int,
                state: Int,
                reason: Int,
                elapsed: Int
            ) {
                // As the log text says, reason 6 marks the other user's audio as unmuted and
                // reason 5 as muted; other reasons change nothing.
                when (reason) {
                    6 -> {
                        timber.log.Timber.d("onRemoteAudioStateChanged unmuted 6")
                        videoChatRVAdapter?.otherVoiceMuted(false)
                    }

                    5  -> {
                        timber.log.Timber.d("onRemoteAudioStateChanged muted 5")
                        videoChatRVAdapter?.otherVoiceMuted(true)
                    }
                }
            }

            override fun onRemoteVideoStateChanged(
                uid: Int,
                state: Int,
                reason: Int,
                elapsed: Int
            ) {
                // State 1 switches the other item to video and attaches the engine's remote view
                // for that uid, returning before the reason check.
                if (state==1){
                    videoChatRVAdapter?.otherVideoVoiceSwitch(true)
                    val remoteView = meetingManager.getRemoteView(uid)
                    Log.d("VIDEO_TYPE_OTHERS","onRemoteVideoStateChanged")
                    videoChatRVAdapter?.addRemoteView(remoteView)
                    return
                }
                // Otherwise, reason 6 turns the other item back to video and reason 5 turns it to
                // voice only.
                when (reason) {
                    6 ->{
                        timber.log.Timber.d("onRemoteVideoStateChanged unmuted 6")
                        videoChatRVAdapter?.otherVideoVoiceSwitch(true)
                    }

                    5 -> {
                        timber.log.Timber.d("onRemoteVideoStateChanged muted 5")
                        videoChatRVAdapter?.otherVideoVoiceSwitch(false)
                    }
                }
            }

            override fun onUserOffline(uid: Int, reason: Int) {
                // A dropped connection is only logged as a failed call, and any reason other than
                // 0 or 1 is ignored.
                when (reason) {
                    // dropped
                    1 -> failCallAmptitude("Connection failure, user USER_OFFLINE_DROPPED")
                    // quit
                    0 -> {
                        // When the call is not near its end, the user sees who left, the screen
                        // closes 500 ms later, and a hangup by the other side is logged in the
                        // meantime. Near the end, the screen closes at once with no toast and no
                        // log.
                        if (!viewModel.isCallNearEnd) {
                            Timber.d("onUserOffline")
                            if (viewModel.videoChatVo.fromCocktailParty) {
                                viewModel.showCocktailChatToast()
                            } else {
                                requireContext().let {
                                    Toaster.normalTop(
                                        it,
                                        it.resources.getString(R.string.videoChat_hang_up_tip, viewModel.videoChatOthersVo.commonProfileData.firstName)
                                    )
                                }
                            }
                            // The delay keeps the toast visible before the screen goes;
                            // exceptions, such as the fragment no longer being attached, are
                            // swallowed.
                            Handler().postDelayed({
                                // 启动新的页面
                                try {
                                    forSparkChatSpecialFinish()
                                    requireActivity()?.finish()
                                }catch (e:Exception){

                                }
                            }, 500)
                            val parentMeetingId = viewModel.videoChatVo.talkData?.id?.let {
                                SparkChatCache.getParentMeetingId(
                                    it)
                            }
                            viewModel.videoChatVo.talkData?.let {
                                AmplitudeUtils.event(LogEvent.COCKTAIL_HANGUP, JSONObject().apply {
                                    put("conference_id", UserStorage.currentConference?.id)
                                    put("meeting_id", it.id)
                                    put("user_id", UserStorage.profileCommon?.id)
                                    put("round", SparkChatCache.getCachedCurrentRound(viewModel.videoChatVo.talkData?.meetingId.toString())?.roundId)
                                    put("end_by", "other_hangup")
                                    put("parent_meeting_id", parentMeetingId)
                                    put("match_type", matchType)
                                })
                            }
                        } else {
                            forSparkChatSpecialFinish()
                            requireActivity().finish()
                        }
                    }
                }

            }
        }
    }

     /**
      * Runs only for cocktail party calls. It tells the server that the call ended, logging any
      * failure, and, if the fragment is still attached, opens the matching room so the user goes
      * back to matching. Callers finish the activity only after this returns, so the launch
      * happens while a context still exists.
      */
     internal fun forSparkChatSpecialFinish(){
        if (!viewModel.videoChatVo.fromCocktailParty) return
        try {
            GraphQLClient.mutate(CocktailPartyEndCallMutation(
                viewModel.videoChatVo.talkData!!.id,
                SparkChatCache.getCachedCurrentRound(viewModel.videoChatVo.talkData?.meetingId.toString())!!.meetingRoundId
            )){ it->
            }
        } catch (e: Exception) {
            Log.e("forSparkChatFinish", e.toString())
        }
         if (isAdded){
             SparkChatMatchingRoomActivity.launch(requireContext(),viewModel.videoChatVo.talkData!!,null)
         }
    }

    private fun setupAlarmingAudio() {
        // Runs on IO in the fragment's lifecycle scope, and both players prepare asynchronously
        // from remote files. A failure is only logged and leaves null any player that was not yet
        // assigned.
        lifecycleScope.launch(Dispatchers.IO) {
            val attribute = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setLegacyStreamType(AudioManager.STREAM_ALARM)
                .build()
            try {
                mediaPlayer = MediaPlayer().apply {
                    // Use a valid audio URI or resource ID
                    setDataSource("https://static.media-host.example/audios/cocktail-party-alert-1.mp3")
                    prepareAsync()
                }
                endMediaPlayer = MediaPlayer().apply {
                    setDataSource("https://static.media-host.example/audios/cocktail-party-alert-2.mp3")
                    setAudioAttributes(attribute)
                    prepareAsync()
                }
            } catch (e: Exception) {
                Log.e("setupAlarmingAudio", "setupAlarmingAudio:$e")
            }
        }
    }


    private fun setVideoChatList(){
        // The adapter is built once; later calls, for example after the view is recreated, only
        // reattach it to the list.
        if (videoChatRVAdapter==null){
            // Built in a posted runnable, so the display height is read after layout; the adapter
            // gives each item half of it.
            requireView().findViewById<RecyclerView>(R.id.videoGridWindow).post(object :Runnable{
                override fun run() {
                    val displayHeight = requireActivity().getDisplayAreaHeight()
                    val nullProfileData = MutableLiveData(!viewModel.isCaller)
                    val videoChatSelfViewModel = VideoChatSelfViewModel.getFromVo(
                        viewModel.videoChatSelfVo,
                        isCaller = viewModel.isCaller,
                        isVideoMode = if (viewModel.videoChatVo.fromCocktailParty){
                            // Cocktail party calls take the stored video preference and other
                            // calls start with video on, matching the value sent to the engine in
                            // onActivityCreated.
                            MutableLiveData(AppStorage.getBoolean(AppStorage.StorageKey.SPARK_CHAT_VIDEO_ENABLE))
                        }else{
                            MutableLiveData(true)
                        },
                        voiceRipple = MutableLiveData(true)
                    )

                    // The other item starts in video mode unless the call is audio only, and it
                    // shares the view model's answered flag and waiting tip LiveData.
                    val videoChatOthersViewModel = VideoChatOthersViewModel.getFromVo(
                        viewModel.videoChatOthersVo,
                        isCaller = viewModel.isCaller,
                        joined = viewModel.callHasBeenAnswer,
                        isVideoMode = MutableLiveData(!viewModel.videoChatVo.audioCall),
                        waitingTip = viewModel.waitCalleeTimeTip
                    )

                    videoChatRVAdapter = VideoChatRVAdapter(
                        displayHeight,
                        viewLifecycleOwner,
                        videoChatSelfViewModel,
                        videoChatOthersViewModel,
                        viewModel.videoChatVo.talkData?.title ?:"",
                        isGrooupSpark=viewModel.videoChatVo.talkData?.cocktailData?.matchingType== CocktailMatchingType.TWO_GROUPS,
                        requireActivity(),
                        this@VideoChatFragment
                    )

                    // Each time the self item is inflated, it receives the engine's local preview
                    // view.
                    videoChatRVAdapter!!.onViewHolderCreated = {
                        it.selfVideoContainer.addView(meetingManager.getLocalSurfaceView())
                    }
                    requireView().findViewById<RecyclerView>(R.id.videoGridWindow).layoutManager = LinearLayoutManager(requireContext())
                    requireView().findViewById<RecyclerView>(R.id.videoGridWindow).adapter = videoChatRVAdapter
                }
            })
        }else{
            requireView().findViewById<RecyclerView>(R.id.videoGridWindow).layoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.videoGridWindow).adapter = videoChatRVAdapter
        }
    }

    private fun hideWidgetWithAnimation() {
        // Built once: the time text slides up 100 dp and the controls slide down 100 dp together
        // over 200 ms. The adapter hides its own overlay just before this runs.
        if (hideAnimationSet == null) {
            val timeRemainHideAnim = ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.timeRemain),
	            "translationY",
                0f, - dip2px(requireContext(), 100f).toFloat())

            val controlButtonsHideAnim = ObjectAnimator.ofFloat(requireView().findViewById<LinearLayout>(R.id.sparkChatCallControls),
	            "translationY",
	            0f, dip2px(requireContext(), 100f).toFloat())

            hideAnimationSet = AnimatorSet()
            hideAnimationSet?.duration = 200
            hideAnimationSet?.playTogether(timeRemainHideAnim, controlButtonsHideAnim)
        }
        videoChatRVAdapter?.hideWidget()
        hideAnimationSet?.start()
    }

    private fun showWidgetWithAnimation() {
        videoChatRVAdapter?.showWidget()
        // Mirror of the hide animation, moving both views from their hidden offsets back to 0.
        if (showAnimationSet == null) {
            val timeRemainHideAnim = ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.timeRemain),
                "translationY",
                - dip2px(requireContext(), 100f).toFloat(),0f)

            val controlButtonsHideAnim = ObjectAnimator.ofFloat(requireView().findViewById<LinearLayout>(R.id.sparkChatCallControls),
                "translationY",
                dip2px(requireContext(), 100f).toFloat(),0f)

            showAnimationSet = AnimatorSet()
            showAnimationSet?.playTogether(timeRemainHideAnim, controlButtonsHideAnim)
            showAnimationSet?.duration = 200
        }

        showAnimationSet?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
        mediaPlayer=null
        endMediaPlayer?.release()
        endMediaPlayer=null
        // Leaves the channel even when a hang-up already did so, then resets the voice ripple to
        // 0.
        meetingManager.leaveMeeting()
        videoChatRVAdapter?.voiceRippleAnimation(0)
    }


    @Throws(JSONException::class)
    fun failCallAmptitude(errorMessage: String) {
        // Sends a failed-call result only for cocktail party calls, and the message becomes
        // error_msg.
        if (viewModel.videoChatVo.fromCocktailParty) {
            val parentMeetingId = viewModel.videoChatVo.talkData?.id?.let {
                SparkChatCache.getParentMeetingId(
                    it)
            }
            AmplitudeUtils.event(LogEvent.COCKTAIL_CALL_RESULT, JSONObject().apply {
                put("conference_id", UserStorage.currentConference?.id)
                put("meeting_id", viewModel.videoChatVo.talkData?.meetingId.toString())
                put("user_id", UserStorage.profileCommon?.id)
                put("round", SparkChatCache.getCachedCurrentRound(viewModel.videoChatVo.talkData?.meetingId.toString())?.roundId)
                put("result", "fail")
                put("error_msg", errorMessage)
                put("parent_meeting_id", parentMeetingId)
                put("match_type", matchType)
            })
        }
    }
     fun agoraConnectTimeOut() {
         // Only calls with talk data get the timeout check.
         if (viewModel.videoChatVo.talkData != null){
             val formatter = SimpleDateFormat("yyyyMMdd HH:mm:ss")
             val date = Date()
             val dateString = formatter.format(date)
             // The engine log goes to a file named after the current time, which is read back if
             // the join times out.
             val path = "/sdcard/cache_rtw/$dateString.log"
             val file = File(path)
             meetingManager.rtcEngine?.setLogFile(path)
             // After 12 s, if neither join callback has set isConnect, the log text is sent as
             // error_message on IO and the file is deleted. If the call connected, the file stays.
             Handler().postDelayed(object : Runnable {
                 override fun run() {
                     GlobalScope.launch(Dispatchers.IO) {
                         if (!isConnect) {
                             AmplitudeUtils.event("join_agora_channel_timeout", JSONObject().apply {
                                 put("conference_id", UserStorage.currentConference?.id)
                                 put("meeting_id", viewModel.videoChatVo.talkData?.meetingId.toString())
                                 put("meeting_type", "COCKTAIL")
                                 put("error_message", readString(file))
                             })
                             file.delete()
                         }
                     }
                 }
             }, 12000)
         }
     }
    fun readString(file: File): String? {
        // Reads the whole file with one read sized by available(). Any failure, such as a missing
        // file, returns null, so error_message can be null.
        return try {
            val inputStream = file.inputStream()
            val length = inputStream.available()
            val buffer = ByteArray(length)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, charset("utf-8"))
        } catch (e: Exception) {
            e.toString()
            null
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the current self video mode and forces it off; the observer passes that to the
        // engine, so local video stays off while the screen is paused.
        status=viewModel._isSelfModeVideo.value
        viewModel._isSelfModeVideo.value=false
        // Only debug and staging builds save the log file.
        if(BuildConfig.BUILD_TYPE=="debug"||BuildConfig.BUILD_TYPE=="staging")
        {
            saveLogFile()
        }
        Log.d("VideoChatFragment","onPause")
    }

    override fun onResume() {
        super.onResume()
        // Restores the mode saved in onPause, which is null if the view model had no value then.
        viewModel._isSelfModeVideo.value=status
    }

    companion object {
        private const val PARCELABLE_KEY = "videochatvo"
        const val TAG = "VideoChatFragment"

        /**
         * Stores the object under PARCELABLE_KEY, which onActivityCreated reads back.
         */
        fun instance(videoChatVo: VideoChatVo): VideoChatFragment {
            val args = Bundle().apply {
                putParcelable(PARCELABLE_KEY, videoChatVo)
            }
            return VideoChatFragment().apply { arguments = args }
        }
    }
}
