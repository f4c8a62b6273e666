/*
 * Runs the waiting room of a timed, round-based matching session. It reads the talk and an
 * optional round from the launch intent and uses server time to pick the round's phase: normal
 * matching, in-round matching or waiting for the next round, each with its own countdown. While
 * the user waits, two fixed-rate timers and a GraphQL subscription look for a match. A match opens
 * the partner's profile over the room and starts a call countdown popup, and goToCallRoom later
 * launches the video call and finishes. Top-level variables hold the subscriptions and the leave
 * stage, so they outlive any single instance.
 */
package com.aldevik.tribe.ui.sparkchat

import com.apollographql.apollo.ApolloSubscriptionCall
import com.aldevik.tribe.graphql.AttendeeCandidatesAddedSubscription
import com.aldevik.tribe.graphql.AttendeeMatchedSubscription
import com.aldevik.tribe.graphql.AttendeeMeetingCheckedOutSubscription
import com.aldevik.tribe.ui.profile.attendeeprofile.AttendeeProfileFragment
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.aldevik.tribe.BuildConfig
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.DialogUtil
import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.isActive
import com.aldevik.tribe.common.loadImageSimple
import com.aldevik.tribe.common.setTextColor
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.spinAnimation
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GraphqlSparkChat
import com.aldevik.tribe.graphql.IsAttendeeSaidThanksQuery
import com.aldevik.tribe.graphql.type.CocktailMatchingType
import com.aldevik.tribe.graphql.type.VideoCallStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.manager.ActivityManagers
import com.aldevik.tribe.notifications.NotificationCore
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.ui.profile.attendeeprofile.AttendeeProfileFragment.Companion.PAGETYPE
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatActivity
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatVo
import com.aldevik.tribe.widget.Utiltools.DateUtil
import org.json.JSONObject
import splitties.systemservices.powerManager
import timber.log.Timber
import java.math.BigDecimal
import java.util.Date
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import kotlin.jvm.internal.Ref

private const val CONFERENCE_ROUND_DATA_KEY = "ConferenceRoundDataExtraId"
private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"
private const val DEBUG_TAG = "SparkChatMatchingRoom"
private const val NORMALMATCHING = 1
private const val INROUNDMATCHING = 2
private const val WATINGATCHING = 3
private const val LONGEST_WAIT_TIME_SEC = 55
private const val MATCH_EXPIRED_TOLERANCE_MS = 240000L
private const val REPEATING_ANIMATION_TIMER_NAME = "REPEATING_ANIMATION_TIMER_NAME"
private const val REPEATING_MATCH_CHECKER_TIMER_MS = 2000L
private const val REPEATING_MATCH_CHECKER_TIMER_NAME = "REPEATING_MATCH_CHECKER_TIMER_NAME"
private const val REPEATING_MATCH_TIMER_MS = 13000L
private const val REPEATING_MATCH_TIMER_NAME = "REPEATING_MATCH_TIMER_NAME"
private const val SECOND = 1000.0
private const val SPARK_CHAT_MATCHING_LOCK = "app::SPARK_CHAT_MATCHING_LOCK"
/**
 * Profile fragment shown once a match arrives. It is top-level, so it stays reachable outside this
 * activity instance.
 */
var fragment: AttendeeProfileFragment? = null

/**
 * Leave stage sent with the leave analytics event in checkOutOfSession. startTimer sets it to
 * "matching" or "before_match" by phase, and the call countdown popup sets "waiting_call_start".
 */
var MAIDIAN_OUT_TYPE = "before_match"

/**
 * These are top-level, so each register call can cancel the subscription left by an earlier call
 * before subscribing again. onDestroy cancels all three.
 */
var userMatchedSubscription: ApolloSubscriptionCall<AttendeeMatchedSubscription.Data>? = null
var userCheckinSubscription: ApolloSubscriptionCall<AttendeeCandidatesAddedSubscription.Data>? = null
var userCheckOutSubscription: ApolloSubscriptionCall<AttendeeMeetingCheckedOutSubscription.Data>? = null

class SparkChatMatchingRoomActivity : AppCompatActivity() {

    private val context: Context = this
    internal val activity: Activity = this

    /**
     * Set in onCreate from the intent bundle. Every query in this class keys on its id.
     */
    internal lateinit var talkData: ConferenceTalkData

    /**
     * Partial wake lock taken when a match arrives, with a 55000 ms timeout. goToCallRoom releases
     * it if it is still held.
     */
    internal var wakeLock: PowerManager.WakeLock? = null
    /**
     * Comes from the intent or is filled later by TryToMatchRoundCallback. Many methods
     * dereference it with !!, so it must be set before they run.
     */
    internal var roundData: SparkChatRoundData? = null
    private var repeatMarkMePresentTimer : Timer? = null
    private var repeatCheckMatchingEndTimer : Timer? = null
    internal var repeatScrollAvatarAnimationTimer : Timer? = null

    /**
     * Random attendees loaded by addList, without the current user. index goes back to 0 on each
     * reload.
     */
    var attendeeProfile: MutableList<SparkChatAttendeeProfile> = mutableListOf()
    var index =0
    /**
     * Match waiting to become a call. When it is null, goToCallRoom shows a warning instead of
     * launching the call.
     */
    internal var upcomingCall: SparkChatCallData? = null

    /**
     * Phase label, "normal" or "halfway_match", set by startTimer and written to analytics and
     * SparkChatCache.
     */
    private var matchType = "normal"


    /**
     * Durations in ms for the three countdowns. startTimer sets one of them before
     * showMatchingMaxTimeCountdownTimer builds the timers from these fields.
     */
    private var timeCountDownTimer_during:Long = 0
    internal var roundinRoundTimeCountDownTimer_during:Long = 0
    private var watingTimeCountDownTimer_during:Long = 0

    /**
     * Becomes true once the match profile is shown. From then on startInit no longer restarts the
     * polling timers, the end checker no longer cancels matching, and back does nothing.
     */
    internal var profileIsOpen = false

    private var timeCountDownTimer: CountDownTimer? = null
    private var roundinRoundTimeCountDownTimer: CountDownTimer? = null
    private var watingTimeCountDownTimer: CountDownTimer? = null

    internal lateinit var helper: SparkChatHelper

    private fun getMeetingId() = talkData.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginStatus(activity).maybeOpenCorrectCheckinPage()
        val extras = intent.getBundleExtra("ConferenceTalkDataExtraId")
        // The nested bundle built by intent() must carry the talk, or !! throws; the round may be
        // missing.
        talkData = extras?.getParcelable("ConferenceTalkDataExtraId")!!
        roundData = extras?.getParcelable("ConferenceRoundDataExtraId")
        setContentView(R.layout.activity_spark_chat_matching_room)


        helper = SparkChatHelper(this, talkData)
        // The waiting tip text depends on whether the event is marked no-alcohol.
        val instructionsId = if (AppStorage.isEventNoAlcohol) R.string.cocktail_waiting_suggestion_tip_no_alcohol else R.string.cocktail_waiting_suggestion_tip
        findViewById<TextView>(R.id.waitingSuggestion).setText(instructionsId)

        // The status texts start hidden; startTimer later shows the one for the current phase.
        setupMatchingRoomUi()
        registerAttendeeJoinListener()

        setupScrollingAnimation()
        logScreenView(PushUpPage.SPARK_CHAT_MATCHING_PAGE)

        // The cover is the default avatar, cropped, blurred and tinted with a dark overlay.
        Glide.with(this)
                .load(R.mipmap.default_avatar)
                .placeholder(R.mipmap.default_avatar)
                .error(R.color.transparent)
                .transform(CenterCrop(),
                        GlideUtil.blur(),
                        GlideUtil.color(this, R.color.colorDarkThinOverlay)
                )
                .into(findViewById<ImageView>(R.id.sparkAdapterChatMatchingRoomCoverImage))
        val cocktailData = talkData.cocktailData;
        // In two-group matching, the date line is replaced by a description naming the other group
        // from UserStorage.
        if(cocktailData?.matchingType == CocktailMatchingType.TWO_GROUPS) {
            findViewById<TextView>(R.id.sparkChatMatchingRoomDate).setText(resources.getString(R.string.cocktail_matching_room_des,UserStorage.getGroupOtherValue()))
        }
        findViewById<ImageView>(R.id.imgclose).setOnClickListener { attemptEndMatching() }

        // When the stored matched meeting equals this talk's meeting id, the room checks whether
        // to ask the user to thank the organizer.
        if(!TextUtils.isEmpty(UserStorage.matchedMeet) && UserStorage.matchedMeet == talkData.meetingId.toString()) {
            showSayThanks();
        }
    }

    /**
     * Asks whether the user has thanked the current conference's organizer; SayThanksCheckCallback
     * decides whether a dialog appears.
     */
    private fun showSayThanks() {
        GraphQLClient.queryNetworkOnly(
            IsAttendeeSaidThanksQuery(UserStorage.getCurrentConference()?.id.toString()),
            SayThanksCheckCallback(this)
        )
    }

    /**
     * Clears both spark chat notifications because the user is now in the room. It then reruns
     * matching on every resume, which restarts the end checker that onPause cancelled.
     */
    override fun onResume() {
        super.onResume()

        NotificationCore.removeJoinSparkChatNotification()
        NotificationCore.removeOngoingSparkChatNotification()
        helper.checkIsAllMatched()
        tryToMatch()
    }

    /**
     * With a round from the intent, it starts polling and looks up any existing match, then picks
     * the phase. The first round, before its start, goes straight to normal matching; anything
     * else goes through checkStatus. Without a round, it fetches the current round and
     * TryToMatchRoundCallback repeats these steps.
     */
    private fun tryToMatch() {
        if (roundData != null) {
            startInit()
            queryMatchLockScreen()
            if (roundData!!.roundId == 1 && ServerTime.get() <= roundData!!.start ) {
                startTimer(1)
            }else
            {
                checkStatus(roundData!!)
            }
        } else {
            helper.requestCurrentTalk(TryToMatchRoundCallback(this))
        }
    }

    /**
     * Picks the phase from server time. Example with start 100000, end 400000 and a round-in-round
     * setting of 120000: matching runs from startMatchTime up to 100000 (flag 1), and in-round
     * matching runs from 100000 to 280000 (flag 2). Both need SparkChatCache to allow matching
     * this round. Otherwise a later round means waiting (flag 3), and no round left opens the
     * summary room.
     */
    internal fun checkStatus(data: SparkChatRoundData) {
        val matchThisRound =
                SparkChatCache.matchThisRound(getMeetingId(), data.roundId)
        val currentTime = ServerTime.get()

        if((data.startMatchTime <= currentTime && data.endMatchTime >= currentTime  && matchThisRound) )
        {
            Log.d(
                "timeCountDownTimer",
                "normalMatching"
            )
            startTimer(1)
        }else if(data.endMatchTime <= currentTime && data.roundInRoundTime >= currentTime && matchThisRound)
        {
            Log.d("checkStatus", "currentTIme:${DateUtil.getDateToString(currentTime,"MMM dd, HH:mm:ss")}")
            Log.d("timeCountDownTimer", "inroundmatching:endtime:${DateUtil.getDateToString(data.endMatchTime, "MMM dd, HH:mm:ss")},roundInROundTime:${DateUtil.getDateToString(data.roundInRoundTime,"MMM dd, HH:mm:ss")}")

            startTimer(2)
        } else if(data.hasNextRound) {
            startTimer(3)
        }
        else
        {
            helper.openSummeryRoom()
        }
    }

    /**
     * Registers the match subscription on every call. The polling timers start only while no match
     * profile is open.
     */
    internal fun startInit()
    {
        registerSparkMatchedListener()
        if(!profileIsOpen){
            setupRepeatMarkMePresent()
            setupCheckMatchingStatus()

        }
    }

    /**
     * Flag 1 is normal matching, 2 is in-round matching and 3 is waiting for the next round; any
     * other value does nothing. Each branch sets its duration first, because
     * showMatchingMaxTimeCountdownTimer rebuilds all three timers from the duration fields, and
     * then starts only its own timer.
     */
    internal fun startTimer(flag : Int)
    {
        if(flag == 1)
        {
            showWaitingState(1)
            // Time until the round starts, clamped at 0 by msUntilStartCall.
            timeCountDownTimer_during = roundData!!.msUntilStartCall
            showMatchingMaxTimeCountdownTimer()

            timeCountDownTimer?.start()

            AmplitudeUtils.event(LogEvent.COCKTAIL_MATHCH_ROUND_START, JSONObject().apply {
                put("user_id", UserStorage.getProfileCommon()?.userId)
                put("conference_id", UserStorage.getCurrentConference()?.id)
                put("meeting_id", talkData.meetingId)
                put("round", roundData!!.roundId)
                put("parent_meeting_id", SparkChatCache.getParentMeetingId(talkData.id))
                put("match_type", "normal")
            })
            matchType = "normal"
            MAIDIAN_OUT_TYPE = "matching"

        }else if(flag == 2)
        {
            showWaitingState(2)
            // Time left before the in-round cut-off. With end 400000, setting 120000 and now
            // 200000 this is 80000 ms, and the timer is built with 5000 ms more.
            roundinRoundTimeCountDownTimer_during = roundData!!.end - UserStorage.roundInRoundTime - ServerTime.get()
            showMatchingMaxTimeCountdownTimer()
            roundinRoundTimeCountDownTimer?.start()
            AmplitudeUtils.event(LogEvent.COCKTAIL_MATHCH_ROUND_START, JSONObject().apply {
                put("user_id", UserStorage.getProfileCommon()?.userId)
                put("conference_id", UserStorage.getCurrentConference()?.id)
                put("meeting_id", talkData.meetingId)
                put("round", roundData!!.roundId)
                put("parent_meeting_id", SparkChatCache.getParentMeetingId(talkData.id))
                put("match_type", "halfway_match")
            })
            matchType = "halfway_match"
            MAIDIAN_OUT_TYPE = "matching"

        }else if(flag == 3)
        {
            showWaitingState(3)
            // Waiting lasts until this round's end; for example, end 400000 and now 250000 give
            // 150000 ms.
            watingTimeCountDownTimer_during = roundData!!.end - ServerTime.get()
            showMatchingMaxTimeCountdownTimer()
            watingTimeCountDownTimer?.start()

            MAIDIAN_OUT_TYPE = "before_match"
        }


    }

    /**
     * Only the end checker stops in the background. onResume restarts it through tryToMatch when
     * no profile is open.
     */
    override fun onPause() {
        logEvent(PushUpEvent.SPARK_CHAT_MATCHING_PAGE_CLICK_BACKGROUND)
        repeatCheckMatchingEndTimer?.cancel()

        super.onPause()
    }

    /**
     * Stops every repeating timer, countdown and subscription this screen started.
     */
    override fun onDestroy() {
        repeatMarkMePresentTimer?.cancel()
        repeatCheckMatchingEndTimer?.cancel()
        repeatScrollAvatarAnimationTimer?.cancel()

        timeCountDownTimer?.cancel()

        roundinRoundTimeCountDownTimer?.cancel()
        watingTimeCountDownTimer?.cancel()

        userCheckinSubscription?.cancel()
        userCheckOutSubscription?.cancel()
        userMatchedSubscription?.cancel()

        super.onDestroy()
    }

    /**
     * Back never calls super. Outside a match profile it asks the user to confirm leaving; inside
     * one it is ignored.
     */
    override fun onBackPressed() {
        logEvent(PushUpEvent.SPARK_CHAT_MATCHING_PAGE_CLICK_BACK_BUTTON)

        if (!profileIsOpen) {
            attemptEndMatching()
        }
    }

    private fun setupMatchingRoomUi() {
        findViewById<TextView>(R.id.sparkChatMatchingRoomDoNotLeave).gone()
        findViewById<TextView>(R.id.waitingSuggestion).gone()

        findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageFast).loadImageSimple(LOADING_IMAGE_HALF)
        findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageSlow).loadImageSimple(LOADING_IMAGE_HALF)
        findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageFast).spinAnimation(10000, 1000, 45f)
        findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageSlow).spinAnimation(10000, 1000, 120f)
    }

    /**
     * Cancels all three countdowns and recreates them from the current duration fields without
     * starting them; the in-round timer gets 5000 ms added. The caller then starts the timer for
     * its own phase.
     */
    private fun showMatchingMaxTimeCountdownTimer() {
        roundinRoundTimeCountDownTimer?.cancel()
        roundinRoundTimeCountDownTimer = RoundEndingCountdownTimer(this,Ref.ObjectRef<String?>().apply { element = "" },roundinRoundTimeCountDownTimer_during+5000,1000)

        timeCountDownTimer?.cancel()
        timeCountDownTimer = MaxTimeCountdownTimer(this,Ref.ObjectRef<String?>().apply { element = "" },timeCountDownTimer_during,1000)

        watingTimeCountDownTimer?.cancel()
        watingTimeCountDownTimer = WaitingCountdownTimer(this,Ref.ObjectRef<String?>().apply { element = "" },watingTimeCountDownTimer_during,1000)
    }

    /**
     * Statuses 1, 2 and 3 set green, orange and white status text, each with its own Lottie
     * animation. The old animation is cancelled before the new one is set.
     */
    private fun showWaitingState(status: Int) {
        if (status == 1) {
            findViewById<TextView>(R.id.sparkChatMatchingRoomDoNotLeave).apply {
                text = getString(R.string.cocktail_waiting)
                setTextColor(resources.getColor(R.color.alert_green1))
                show()
            }
            findViewById<TextView>(R.id.subcontent).setText(getString(R.string.cocktail_currently_matching_hint))
            findViewById<LottieAnimationView>(R.id.waitingjson).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.waitingjson).setAnimation(R.raw.normal_matching)
            findViewById<LottieAnimationView>(R.id.waitingjson).playAnimation()
        } else if (status == 2) {
            findViewById<TextView>(R.id.sparkChatMatchingRoomDoNotLeave).apply {
                text = getString(R.string.cocktail_round_waiting)
                setTextColor(resources.getColor(R.color.alert_orange))
                show()
            }
            findViewById<TextView>(R.id.subcontent).setText(getString(R.string.cocktail_round_waiting_sub))
            findViewById<LottieAnimationView>(R.id.waitingjson).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.waitingjson).setAnimation(R.raw.inround_matching)
            findViewById<LottieAnimationView>(R.id.waitingjson).playAnimation()
        } else if (status == 3) {
            findViewById<TextView>(R.id.sparkChatMatchingRoomDoNotLeave).apply {
                text = getString(R.string.cocktail_wating_waiting)
                setTextColor(resources.getColor(R.color.white))
                show()
            }
            findViewById<TextView>(R.id.subcontent).setText(getString(R.string.cocktail_waiting_waiting_content))
            findViewById<LottieAnimationView>(R.id.waitingjson).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.waitingjson).setAnimation(R.raw.waitingnext_matching)
            findViewById<LottieAnimationView>(R.id.waitingjson).playAnimation()
        }
    }

    /**
     * Listens for match events for this talk. A user and meeting that pass the age check take a
     * wake lock, stop the end checker, store the upcoming call and open the profile. Any other
     * event is logged as a failed match, and if matching has ended the room also cancels quietly.
     */
    private fun registerSparkMatchedListener() {
        userMatchedSubscription?.cancel()
        userMatchedSubscription = GraphqlSparkChat.subscribeAttendeeMatched(talkData.id) { user, meeting, matchedAt, matchingEnded, callTime ->
            if (!isActive()) {
                return@subscribeAttendeeMatched
            }
            if (user != null && meeting != null) {
                // A match older than four minutes is stale.
                if (ServerTime.get() - matchedAt > 240000L) {
                    // Example: matchedAt 1000000 and server time 1250000 give 250000, which is
                    // more than 240000, so the match is dropped after logging a failure.
                    failMatchAmptitude("Expired Spark Chat match: meeting")
                    Log.d(TAG, "Expired Spark Chat match: meeting: [$meeting], round:[$roundData] user:[${user.userData}]")
                    return@subscribeAttendeeMatched
                }
                // The timeout is MATCHING_DURATION_MS, 55000 ms, so the lock lapses on its own if
                // goToCallRoom never releases it.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app::SPARK_CHAT_MATCHING_LOCK").apply {
                    acquire(MATCHING_DURATION_MS)
                }
                repeatCheckMatchingEndTimer?.cancel()
                // roundData must be set here, or !! throws.
                upcomingCall = SparkChatCallData(talkData, user, meeting, roundData!!)
                openProfileFragmentInFrame(DataTransformer.getUserId(user), DataTransformer.getUserRId(user), meeting.channelName, callTime)
                return@subscribeAttendeeMatched
            }
            if (matchingEnded) {
                repeatCheckMatchingEndTimer?.cancel()
                cancelMatching(true)
            }
            failMatchAmptitude("was not paired with anyone")
        }
    }

    /**
     * One-shot form of the subscription handler. It makes the same age check and opens the profile
     * the same way, but it neither stops the end checker nor reacts to matching having ended.
     */
    internal fun queryMatched() {
        GraphqlSparkChat.maybeFindMyMatch(talkData.id) { user, meeting, matchedAt, _, callTime ->
            if (!isActive()) {
                return@maybeFindMyMatch
            }
            if (user != null && meeting != null) {
                // A match older than four minutes is stale.
                if (ServerTime.get() - matchedAt > 240000L) {
                    failMatchAmptitude("Expired Spark Chat match")
                    Timber.w("Expired Spark Chat match: meeting: [$meeting], round:[$roundData] user:[${user.userData}]")
                    return@maybeFindMyMatch
                }
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app::SPARK_CHAT_MATCHING_LOCK").apply {
                    acquire(MATCHING_DURATION_MS)
                }
                upcomingCall = SparkChatCallData(talkData, user, meeting, roundData!!)
                openProfileFragmentInFrame(DataTransformer.getUserId(user), DataTransformer.getUserRId(user), meeting.channelName, callTime)
            }
        }
    }

    private fun queryCurrentState(fallbackToHost: Boolean) {
        GraphqlSparkChat.maybeFindMyMatch(talkData.id, QueryCurrentStateCallback(this, fallbackToHost))
    }

    fun queryMatchLockScreen(){
        GraphqlSparkChat.maybeFindMyMatch(talkData.id,  QueryMatchLockScreenCallback(this))
    }

    /**
     * Runs SetupRepeatMarkMePresentTask on a daemon timer thread at once, then every 6000 × 2 +
     * 1000 = 13000 ms. Any earlier timer is cancelled first, so only one runs.
     */
    private fun setupRepeatMarkMePresent() {
        repeatMarkMePresentTimer?.cancel()
        repeatMarkMePresentTimer = fixedRateTimer("REPEATING_MATCH_TIMER_NAME", true, Date(), LOADING_ANIMATION_INTERVAL_SLOW_MS.times(2) + 1000) { SetupRepeatMarkMePresentTask(this@SparkChatMatchingRoomActivity).run() }
    }

    /**
     * Every 2000 ms, on a timer thread, checks whether matching time has run out. This is why
     * cancelMatching posts its UI work with runOnUiThread.
     */
    private fun setupCheckMatchingStatus() {
        repeatCheckMatchingEndTimer?.cancel()
        repeatCheckMatchingEndTimer = fixedRateTimer("REPEATING_MATCH_CHECKER_TIMER_NAME", true, Date(), 2000)
        {
            maybeHandleMatchingHasEnded()
        }
    }

    /**
     * Reloads up to 50 random attendees for this talk, leaves out the current user, and resets
     * index to the start of the fresh list.
     */
    internal fun addList(){
        GraphqlSparkChat.getRandomAttendees(getMeetingId(), 50, null) { data ->
            attendeeProfile.clear()
            index =0;
            for (profile in data) {
                if (profile.userId != LoginStatus.userId) {
                    attendeeProfile.add(SparkChatAttendeeProfile(profile.userId, profile.firstName + " " + profile.lastName, profile.profileImageMedium))
                }
            }
        }
    }

    /**
     * Loads up to 50 random attendees the same way but hands them to AttendeesLoadedHandler.
     */
    internal fun setupScrollingAnimation() {
        GraphqlSparkChat.getRandomAttendees(getMeetingId(), 50, null, AttendeesLoadedHandler(this))
    }

    /**
     * Shows the matched user's profile over the room. It returns early when the activity is
     * destroyed, the container is gone or the screen is inactive. Otherwise it marks the profile
     * open, adds the fragment, stops the end checker and the normal and in-round countdowns,
     * starts the call countdown popup, and records a successful match with the current phase.
     */
    internal fun openProfileFragmentInFrame(userId: String,
                                           userRId: String,
                                           channelName: String?,
                                           callTime: Long) {
        // Debug and staging builds log the caller's stack trace, which shows the path that opened
        // the profile.
        if (BuildConfig.BUILD_TYPE == "debug" || BuildConfig.BUILD_TYPE == "staging") {
            Log.e("openProfile", Log.getStackTraceString(Throwable()))
        }
        if (isDestroyed || findViewById<ConstraintLayout>(R.id.sparkChatMatchingRoomContainer) == null) {
            return
        }

        NotificationCore.removeJoinSparkChatNotification()
        if(!isActive()) {
            return;
        }

        profileIsOpen = true;

        val cocktailData = talkData.cocktailData;
        fragment = AttendeeProfileFragment.instance(
                userId,
                userRId,
                needToShowVideoChat = false,
                needToShowAction = false,
                chatMatch = 1,
                pageType = if(cocktailData?.matchingType == CocktailMatchingType.TWO_GROUPS) PAGETYPE.GROUP_SPARK
                else PAGETYPE.SPARK
        )

        supportFragmentManager.beginTransaction().apply {
            add(R.id.sparkChatMatchingRoomContainer, fragment!!)
        }.commit()

        repeatCheckMatchingEndTimer?.cancel()
        roundinRoundTimeCountDownTimer?.cancel()
        timeCountDownTimer?.cancel()

        showProfileFragmentCountdownSnackbar(callTime)

        AmplitudeUtils.event(LogEvent.COCKTAIL_MATHCH_RESULT, JSONObject().apply {
            put("conference_id", UserStorage.getCurrentConference()?.id)
            put("meeting_id", talkData.id)
            put("user_id", UserStorage.getProfileCommon()?.id)
            put("round", roundData?.roundId)
            put("result", "success")
            put("parent_meeting_id", SparkChatCache.getParentMeetingId(talkData.id))
            put("match_type", matchType)
            put("matched_user_id", userId)
            put("channel_name", channelName)
        })
        SparkChatCache.matchingType = matchType
    }

    /**
     * Builds a popup, not closed by outside touches, with timer and tip texts. It hands the popup
     * to ProfileCountdownRunnable on the UI thread with the seconds and milliseconds left until
     * callTime.
     */
    private fun showProfileFragmentCountdownSnackbar(callTime: Long) {
        MAIDIAN_OUT_TYPE = "waiting_call_start"

        val popupLayoutInflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams")
        val popupView = popupLayoutInflater.inflate(R.layout.spark_chat_matching_room_popup_window, null)
        val popupWindow = PopupWindow(popupView,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)

        popupWindow.contentView = popupView
        popupWindow.isOutsideTouchable = false

        var layoutInflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams")
        var view = layoutInflater.inflate(R.layout.activity_spark_chat_matching_room, null)


        val pbar = popupView.findViewById<View>(R.id.pop_timer) as TextView
        val text = popupView.findViewById<View>(R.id.pop_tips) as TextView
        pbar.setTextColor(ContextCompat.getColor(context, R.color.white))
        text.setTextColor(ContextCompat.getColor(context, R.color.colorDarkSecondary))
        pbar.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_blue1))
        text.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_blue1))
        // Whole seconds left, truncated: callTime minus now = 12500 ms gives 12.
        val countdownSeconds = ((callTime - ServerTime.get()) / 1000.0).toInt()
        // Refreshes SparkChatCache's copy of this meeting's current round while the countdown
        // runs.
        GraphqlSparkChat.getCurrentRound(getMeetingId()) { data ->
            SparkChatCache.setCachedCurrentRound(getMeetingId(), data)
        }

        val countdownCallTimer: CountDownTimer? = null
        val remainingMs = callTime - ServerTime.get()

        // The timer, seconds and milliseconds are wrapped in Ref holders, which the runnable
        // receives as shared objects rather than as plain values.
        runOnUiThread(ProfileCountdownRunnable(this ,Ref.ObjectRef<CountDownTimer?>().apply { element = countdownCallTimer }, Ref.IntRef().apply { element = countdownSeconds } , popupWindow, view, pbar, text , Ref.LongRef().apply { element = remainingMs }))

    }

    /**
     * With a pending match, launches the video call as caller, passing the round's remaining
     * seconds; for example, end minus now = 299900 ms gives 299. The channel name, token and
     * roundData must be non-null. Without a match, it warns and unwinds the activity stack. Either
     * way it releases a held wake lock and finishes.
     */
    internal fun goToCallRoom() {
        upcomingCall?.let {
            val matchedUser = it.user
            val currentUser = UserStorage.profileCommonOrDefault()
            val localVideoEnabled = AppStorage.getBoolean(AppStorage.StorageKey.SPARK_CHAT_VIDEO_ENABLE)

            Log.e(TAG, "Matched user video muted:" + it.meeting.isMatchedUserVideoMuted +",local video enabled:"+ localVideoEnabled)
            VideoChatActivity.launch(context,
                    VideoChatVo(  isCaller = true, fromCocktailParty = true,
                            channelName = it.meeting.channelName!!,
                            userToken = it.meeting.agoraToken!!,
                            userId = it.user.userId.toString(),
                            videoCallId = it.meeting.id,
                            duration = ((roundData!!.end - ServerTime.get()) / 1000).toInt(),
                            videoCallStatus = VideoCallStatus.CONNECTED,
                            videoStartTime = BigDecimal.valueOf(upcomingCall?.roundData?.startMatchTime!!),
                            currentTimestamp = System.currentTimeMillis().toString(),
                            callerProfileData = currentUser,
                            calleeProfileData = matchedUser,
                            audioCall = false,
                            talkData = talkData,
                            topic = roundData!!.topicStr
                    ),
                    true
            )
        } ?: run {
            Toaster.warning(applicationContext, R.string.cocktail_match_unavailable)
            ActivityManagers.removeLastTo(SparkChatMatchingRoomActivity::class.java)
        }

        NotificationCore.removeJoinSparkChatNotification()
        val lock = wakeLock
        if (lock != null && lock.isHeld) {
            lock.release()
        }
        finish()
    }

    /**
     * When not quiet, it switches to in-round matching. When quiet, it records the session time
     * for SparkChatCheckInActivity, stops the end checker, warns that no match is available and
     * reruns checkStatus, which may move the room to waiting or to the summary. UI work is posted
     * because callers can run on timer threads.
     */
    private fun cancelMatching(quiet: Boolean) {
        if (!quiet) {
            runOnUiThread { startTimer(2) }
        } else {
            SparkChatCheckInActivity.lastMatchingSession = ServerTime.get()
            repeatCheckMatchingEndTimer?.cancel()
            runOnUiThread {
                Toaster.warning(context, R.string.cocktail_match_unavailable)
                NotificationCore.removeJoinSparkChatNotification()
                checkStatus(roundData!!)
            }
        }

    }

    /**
     * Returns true, after ending matching quietly, when no profile is open and server time has
     * reached end minus the round-in-round setting.
     */
    private fun maybeHandleMatchingHasEnded(): Boolean {
        if (!profileIsOpen && ServerTime.get() >= roundData!!.roundInRoundTime) {
            cancelMatching(true)
            return true
        }
        return false
    }

    /**
     * Confirm dialog for leaving early. Only the positive button checks out, marks the user not
     * present and logs; cancel only logs.
     */
    private fun attemptEndMatching() {
        DialogUtil(context)
                .dark()
                .title(R.string.cocktail_end_matching_early_title)
                .message(resources.getString(R.string.cocktail_end_matching_early_message))
                .positiveText(R.string.text_leave)
                .negativeText(R.string.text_action_cancel)
                .onPositive {
                    checkOutOfSession()
                    talkData.id?.let {
                        GraphqlSparkChat.markMeNotPresent(it)
                    }
                    logEvent(PushUpEvent.SPARK_CHAT_MATCHING_PAGE_CLICK_END_MATCH_CONFIRM)
                }
                .onNegative {
                    logEvent(PushUpEvent.SPARK_CHAT_MATCHING_PAGE_CLICK_END_MATCH_CANCEL)
                }
                .show()
    }

    /**
     * Logs a failed match with the phase and the reason given; roundData must be set.
     */
    fun failMatchAmptitude(errorMessage: String)
    {
        AmplitudeUtils.event(LogEvent.COCKTAIL_MATHCH_RESULT, JSONObject().apply {
            put("conference_id", UserStorage.getCurrentConference()?.id)
            put("meeting_id", talkData.id)
            put("user_id", UserStorage.getProfileCommon()?.id)
            put("round", roundData!!.roundId)
            put("result", "fail")
            put("error_msg", errorMessage)
            put("parent_meeting_id", SparkChatCache.getParentMeetingId(talkData.id))
            put("match_type", matchType)
        })
    }

    /**
     * Stops the repeating timers, marks the talk not checked in locally and on the server, logs
     * the leave stage, then finishes. onDestroy then cancels the remaining countdowns and
     * subscriptions.
     */
    private fun checkOutOfSession() {

        repeatMarkMePresentTimer?.cancel()
        repeatCheckMatchingEndTimer?.cancel()
        repeatScrollAvatarAnimationTimer?.cancel()
        SparkChatCache.setCheckedIn(getMeetingId(), false)
        NotificationCore.removeJoinSparkChatNotification()

        // After the check-out, the callback refreshes this user's check-in status from the
        // network.
        GraphqlSparkChat.checkMeOut(getMeetingId()) {
            Log.d(TAG, "Checking out spark chat: " + getMeetingId())
            GraphqlSparkChat.updateMyCheckInStatusNetwork(getMeetingId())
        }
        try {
            roundData?.let {
                AmplitudeUtils.event(LogEvent.LEAVE_COCKTAIL, JSONObject().apply {
                    put("conference_id", UserStorage.getCurrentConference()?.id)
                    put("meeting_id", talkData.id)
                    put("user_id", UserStorage.getProfileCommon()?.id)
                    put("round", it.roundId)
                    put("leave_stage", MAIDIAN_OUT_TYPE)
                    put("parent_meeting_id", SparkChatCache.getParentMeetingId(talkData.id))
                    put("match_type", matchType)
                })
            }

        }catch (ex : Exception)
        {
            // Analytics errors are ignored.
        }

        finish()
    }

    /**
     * Replaces any earlier check-in and check-out subscriptions for this talk with new ones.
     */
    private fun registerAttendeeJoinListener() {

        userCheckinSubscription?.cancel()
        userCheckinSubscription = GraphqlSparkChat.subscribeAttendeeAdded(getMeetingId(), AttendeeJoinedCallback(this) )

        userCheckOutSubscription?.cancel()
        userCheckOutSubscription = GraphqlSparkChat.subscribeAttendeeCheckOut(getMeetingId(), AttendeeIdCallback(this) )
    }


    companion object {

        const val TAG = "SparkChatMatchingRoom"

        /**
         * Starts the room only for cocktail-hour talks; other formats are logged and ignored.
         */
        fun launch(context: Context, talkData: ConferenceTalkData, roundData: SparkChatRoundData?) {
            if (talkData.format != MeetingFormatType.COCKTAIL_HOUR) {
                Log.e(TAG, "Talk data format is not SparkChat: " + talkData.format)
                return
            }
            Log.d(TAG, "Launching SparkChat waiting room for: $talkData")
            context.startActivity(intent(context, talkData, roundData))
        }

        /**
         * Both values travel in a nested Bundle stored under the same key that onCreate reads with
         * getBundleExtra.
         */
        fun intent(context: Context, talkData: ConferenceTalkData, roundData: SparkChatRoundData?): Intent {
            Log.e(TAG, "Talk data: " + talkData)
            return Intent(context, SparkChatMatchingRoomActivity::class.java).apply {
                putExtra("ConferenceTalkDataExtraId", Bundle().apply {
                    putParcelable("ConferenceTalkDataExtraId", talkData)
                    putParcelable("ConferenceRoundDataExtraId", roundData)
                })
            }
        }

        internal val LOADING_IMAGE_HALF: String = GlideUtil.asset("spark_chat_loading_half_3x.png")

        const val LOADING_ANIMATION_INTERVAL_FAST_MS:Long = 5000
        const val LOADING_ANIMATION_INTERVAL_SLOW_MS:Long = 6000

        /**
         * 55 × 1000 = 55000 ms, used as the wake lock timeout.
         */
        const val MATCHING_DURATION_MS = (55 * 1000).toLong()
    }
}
