/*
 * Drives one video or audio call screen. initVideoChatData copies the call record, assigns the
 * self and other profiles by role, starts the call-length timer and, when talkData has an id,
 * follows the cocktail-party rounds. The screen observes the exposed LiveData for remaining time,
 * warnings, mute and camera state, tips and hang-up signals, and the click handlers and timers
 * feed these values. Both the call-length timer and the callee-waiting timer end in hangUpCall. On
 * the final round a separate countdown posts a finish event on LiveEventBus, and onCleared cancels
 * the timers and the subscription.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import android.app.Application
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.apollographql.apollo.ApolloSubscriptionCall
import com.jeremyliao.liveeventbus.LiveEventBus
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.TimeUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.CocktailHourTimelineQuery
import com.aldevik.tribe.graphql.CocktailPartyRoundUpdatedSubscription
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GraphqlSparkChat
import com.aldevik.tribe.graphql.GraphqlVideoChat
import com.aldevik.tribe.graphql.type.VideoCallStatus
import timber.log.Timber
import kotlin.math.roundToInt

private const val CALLER_WAITING_TIME: Long = 30000
private const val WARNING_TIME: Long = 30000
private const val WARNING_TIME_10: Long = 10000

private const val INTERVAL: Long = 1000

/**
 * Holds the same text as the key that sendCocktailPartyFinishedEvent posts under, so listeners can
 * subscribe using this constant.
 */
const val LIVE_BUS_COCK_TAIL_FINISH = "cocktail finished from videochat"

class VideoChatViewModel : ViewModel() {
    private val _videoChatAction by lazy { MutableLiveData<String>() }
    val videoChatAction: LiveData<String> by lazy { _videoChatAction }

    /**
     * Starts as true and is then set from audioCall in initVideoChatData; stopVideoClick flips it.
     */
    val _isSelfModeVideo = MutableLiveData(true)
    val isSelfVideoMode: LiveData<Boolean> = _isSelfModeVideo

    private val _isMuted = MutableLiveData(false)
    val isMuted: LiveData<Boolean> = _isMuted

    private val _timeRemain = MutableLiveData<String>()
    val timeRemain: LiveData<String> = _timeRemain

    private val _needToWarning = MutableLiveData(false)
    val needToWarning: LiveData<Boolean> = _needToWarning

    private val _alarmEndVoice = MutableLiveData<Unit>()
    val alarmEndVoice: LiveData<Unit> = _alarmEndVoice

    private val _handUpCallSelf = MutableLiveData<Unit>()
    val handUpCallSelf: LiveData<Unit> = _handUpCallSelf

    private val _hangUpCallOthers = MutableLiveData<String>()
    val hangUpCallOthers: LiveData<String> = _hangUpCallOthers

    private val _waitCalleeTimeTip = MutableLiveData<String>()
    val waitCalleeTimeTip: LiveData<String> = _waitCalleeTimeTip

    private val _callHasBeenAnswer = MutableLiveData(false)
    val callHasBeenAnswer: LiveData<Boolean> = _callHasBeenAnswer
    /**
     * Becomes true once the rounded remaining seconds drop below 3, which means under 2.5 s;
     * nothing here sets it back to false.
     */
    var isCallNearEnd = false

    /**
     * Lateinit, so initVideoChatData must run before hangUpClick, either timer's onFinish or
     * onCleared touches it.
     */
    private lateinit var videoChatCountDownTimer: CountDownTimer
    /**
     * Nullable because it exists only after startCountDown has run for the final round.
     */
    private var countDownTimer: CountDownTimer? = null
    private var roundInfoSubscription: ApolloSubscriptionCall<CocktailPartyRoundUpdatedSubscription.Data>? =
        null
    private lateinit var videoChatWaitingCountDownTimer: CountDownTimer
    lateinit var videoChatVo: VideoChatVo
    lateinit var videoChatOthersVo: VideoChatOthersVo
    lateinit var videoChatSelfVo: VideoChatSelfVo
    var isCaller: Boolean = false
    private lateinit var context: Application
    /**
     * Limits the cocktail toast to one showing, even though the end tip is requested on several
     * ticks.
     */
    private var hasShowCocktailMetToast = false

    /**
     * Must be called before any other method, because nearly all of them read the lateinit fields
     * set here.
     */
    fun initVideoChatData(context: Application, videoChatVo: VideoChatVo) {
        this.videoChatVo = videoChatVo
        this.context = context
        isCaller = videoChatVo.isCaller
        _isSelfModeVideo.value = !videoChatVo.audioCall
        // For example, on the callee's side self gets calleeProfileData and the other side gets
        // callerProfileData, both tagged with the same videoCallId.
        if (isCaller) {
            videoChatSelfVo = VideoChatSelfVo(videoChatVo.videoCallId, videoChatVo.callerProfileData)
            videoChatOthersVo = VideoChatOthersVo(videoChatVo.videoCallId, videoChatVo.calleeProfileData)
        } else {
            videoChatOthersVo = VideoChatOthersVo(videoChatVo.videoCallId, videoChatVo.callerProfileData)
            videoChatSelfVo = VideoChatSelfVo(videoChatVo.videoCallId, videoChatVo.calleeProfileData)
        }
        // The call-length timer starts at once; the waiting timer is only built here and runs when
        // startWaitCountTimer is called.
        initCountDownTimber()
        subscriptVideoCallStatusGetIn()
        // Round tracking applies only when talkData carries an id; a plain call skips both steps.
        videoChatVo.talkData?.id?.let {
            subscribeRoundInfo(it)
            getCurrentRoundInfo(it)
        }
    }

    fun getCurrentRoundInfo(meetingId: String) {

        GraphqlSparkChat.getCurrentRoundInfo(meetingId) {
        }
    }

    private fun subscribeRoundInfo(meetingID: String) {
        // The handle is kept so that onCleared can cancel the subscription.
        roundInfoSubscription = GraphqlSparkChat.subscribeRoundInfo(meetingID) { roundUpdated ->
            if (roundUpdated != null) {
                Log.d("roundInfoSubscription", roundUpdated.toString())
                // On each round update the timeline is fetched again from the network, to read how
                // many seconds before the round's end matching should stop.
                GraphQLClient.queryNetworkOnly(
                    CocktailHourTimelineQuery(meetingID)
                ) { data ->
                    val timeline = data?.cocktailHourTimeline
                    val keepMatchingSecondBeforeRoundEnds =
                        timeline?.keepMatchingSecondBeforeRoundEnds
                            ?: 0
                    // CountDownTimer needs a thread with a Looper, so the timer is created and
                    // events are posted on the UI thread.
                    ThreadUtil.runOnUiThread {
                        if (roundUpdated.roundID >= roundUpdated.totalRounds) { // 进入最后一轮了


                            // For example, endTime 1000, current unix 900 and keep-matching 20
                            // give an 80-second countdown. With keep-matching 120 the result is
                            // -20, and the finish event is posted at once.
                            val remainTime = roundUpdated.endTime - roundUpdated.currentTime.unix -
                                    keepMatchingSecondBeforeRoundEnds
                            if (remainTime > 0) {
                                startCountDown(remainTime.toLong())
                            } else {
                                sendCocktailPartyFinishedEvent()
                            }
                        }
                    }

                }

            }
        }
    }

    fun startCountDown(remainTime: Long) {
        // Cancelling first means a repeated final-round update replaces the countdown instead of
        // adding a second one.
        countDownTimer?.cancel()
        // For remainTime 80 the timer runs for 80500 ms; the ticks do nothing and only onFinish
        // matters.
        countDownTimer =
            object : CountDownTimer(
                1000 * remainTime + 500,
                1000
            ) { // extra 500 ms so the finish fires after the last whole second
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    sendCocktailPartyFinishedEvent()

                }

            }
        countDownTimer?.start()
    }

    private fun initCountDownTimber() {
        // The duration is in seconds, so 180 gives a 180000 ms timer that ticks every second.
        videoChatCountDownTimer = object :
            CountDownTimer(1000 * videoChatVo.duration.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val timeStr = TimeUtil.formatCountdown(millisUntilFinished)
                Timber.d("formatCountdown:${timeStr} ;millisUntilFinishedz\uff1b$millisUntilFinished")
                _timeRemain.value = timeStr
                // Rounding instead of truncating maps 29600 ms to 30 and 9501 ms to 10.
                val second = (millisUntilFinished / 1000.00).roundToInt();
                // The warning fires on ticks that round to 30 or 10 seconds; needToWarning is set
                // to true and is not reset here.
                if (second == 30 || second == 10) {
                    _needToWarning.value = true
                    Log.d("_needToWarning", "time:" + second)
                    UserStorage.setMatchedMeet(videoChatVo.talkData?.meetingId.toString())
                }

                // Every tick with under 2.5 s left arrives here, so the end tip can be requested
                // more than once.
                if (second < 3) {
                    isCallNearEnd = true
                    showVideoChatEndTip()
                    UserStorage.setMatchedMeet(videoChatVo.talkData?.meetingId.toString())
                }
            }

            // The alarm signal is posted before the hang-up request.
            override fun onFinish() {
                _alarmEndVoice.postValue(Unit)
                hangUpCall()
                videoChatCountDownTimer.cancel()
            }

        }

        // This is a fixed 30 s window for the callee to answer, separate from the call duration.
        videoChatWaitingCountDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val sec = (millisUntilFinished.toDouble() / 1000).roundToInt()
                Timber.d("videoChatWait:${sec}")
                // The tip is rebuilt on each tick from the callee's first name and the rounded
                // seconds left.
                val str = context.resources.getString(
                    R.string.cocktail_waiting_tip_for_callee, videoChatVo.calleeProfileData?.firstName,
                    sec
                )
                _waitCalleeTimeTip.value = str
            }

            override fun onFinish() {
                cancel()
                logEvent(context, PushUpEvent.VIDEO_CHAT_WAITING_TIME_UP)
                context.apply {
                    val str =
                        resources.getString(
                            R.string.videoChat_didnt_pick_up,
                            videoChatVo.calleeProfileData?.firstName
                        )
                    Toaster.normalTop(this, str)
                }
                // The call-length timer is stopped before hanging up so that its own onFinish
                // cannot call hangUpCall again later.
                videoChatCountDownTimer.cancel()
                hangUpCall()

            }

        }
        videoChatCountDownTimer.start()


    }


    /**
     * Only the caller listens for status changes; a missing, empty or "0" id means there is no
     * server call to watch.
     */
    private fun subscriptVideoCallStatusGetIn() {
        if (isCaller) {

            if (videoChatVo.videoCallId?.isNotEmpty() != true || videoChatVo.videoCallId == "0") {
                return
            }
            GraphqlVideoChat.userVideoCallStatusChangedSubscription(videoChatVo.videoCallId!!) { _, result ->
                ThreadUtil.runOnUiThread {
                    if (result.isSuccess) {
                        // CONNECTED and DECLINED are only logged; no LiveData changes on a status
                        // update.
                        when (result.getOrThrow()) {
                            VideoCallStatus.CONNECTED -> {
                                Timber.i("the call has been answered")
                            }
                            VideoCallStatus.DECLINED -> Timber.i("This call has been rejected")
                            else -> {
                            }

                        }

                    } else {
                        Log.d("endVideo", result.exceptionOrNull()?.message)
                        // A failure without a message shows the toast with empty text.
                        val str = result.exceptionOrNull()?.message ?: ""
                        Toaster.normalTop(context, str)
                    }


                }
            }
        }
    }

    fun muteBtnClick(view: View) {
        if (isOverheated(view)) {
            return
        }
        // A null value counts as unmuted, so the first toggle sets the value to true.
        _isMuted.value = _isMuted.value != true
    }

    fun stopVideoClick(view: View) {
        if (isOverheated(view)) {
            return
        }
        _isSelfModeVideo.value = _isSelfModeVideo.value != true
    }

    fun hangUpClick(view: View) {
        if (isOverheated(view)) {
            return
        }
        // Nothing happens until the dialog's positive action; then the call timer is cancelled
        // before the hang-up so it cannot start a second one.
        EndCallDialog(view.context).setPositiveCallback {
            logEvent(view.context, PushUpEvent.VIDEO_CHAT_END_CALL)
            videoChatCountDownTimer.cancel()
            hangUpCall()
        }.show()
    }

    /**
     * Both paths end by posting handUpCallSelf; postValue lets the server callback post from a
     * non-main thread.
     */
    private fun hangUpCall() {
        // A missing, empty or "0" id skips the server request and signals the screen at once.
        if (videoChatVo.videoCallId?.isNotEmpty() != true || videoChatVo.videoCallId == "0") {
            Log.d("videoCallId", "id:${videoChatVo.videoCallId}")
            _handUpCallSelf.postValue(Unit)
            return
        }

        GraphqlVideoChat.handUpVideoCall(videoChatVo.videoCallId) {
            _handUpCallSelf.postValue(Unit)
        }
    }

    fun showVideoChatEndTip() {
        // Cocktail-party calls get the one-time met toast instead of the generic time-up toast.
        if (videoChatVo.fromCocktailParty) {
            showCocktailChatToast()
            return
        }
        val str = context.getString(R.string.videoChat_time_up_top)
        Toaster.normalTop(context, str)
    }

    fun sendCocktailPartyFinishedEvent() {
        // Posts the talkData id, or null when there is no talkData.
        LiveEventBus.get<String>("cocktail finished from videochat")
            .post(videoChatVo.talkData?.id)
    }

    fun showCocktailChatToast() {
        if (hasShowCocktailMetToast) {
            return
        }
        hasShowCocktailMetToast = true
        Log.d("showCocktailChatToast", "showCocktailChatToast")

        val str = context.resources.getString(
            R.string.cocktail_call_met_tip,
            videoChatOthersVo.commonProfileData?.firstName
        )
        Toaster.normalTop(context, str)

    }


    /**
     * Relies on initVideoChatData having run, because the two lateinit timers are read here.
     */
    override fun onCleared() {
        super.onCleared()
        videoChatCountDownTimer.cancel()
        videoChatWaitingCountDownTimer.cancel()
        roundInfoSubscription?.cancel()
        countDownTimer?.cancel()
    }


    /**
     * Starts the timer only while callHasBeenAnswer is false, so a call made after
     * startVideoChatCountTimer has no effect.
     */
    fun startWaitCountTimer() {
        if (callHasBeenAnswer.value == false) {
            videoChatWaitingCountDownTimer.start()
        }

    }

    /**
     * Stops the waiting countdown and marks the call as answered; the call-length timer was
     * already started in initVideoChatData.
     */
    fun startVideoChatCountTimer() {
        videoChatWaitingCountDownTimer.cancel()
        _callHasBeenAnswer.value = true
    }

}
