/*
 * Runs the waiting room of a cocktail-format talk. It shows other attendees in a swipeable pager,
 * lets the user send each a greeting, keeps telling the server the user is present, and moves the
 * user into the matching room when a round starts. onCreate reads the talk and optional round data
 * from a nested bundle, builds the views and starts the attendee load. onResume restarts presence
 * pings and calls tryToMatch, which either opens the matching room at once or schedules a
 * TimerTask for the round start plus a CountDownTimer for the on-screen digits. One attendee list
 * is shared by the initial load, the join subscription and the greeting-status refresh.
 * checkOutOfSession cancels every timer and pending callback before finishing.
 */
package com.aldevik.tribe.ui.sparkchat

import com.aldevik.tribe.common.ui.CheckLastTimeExecutor
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.gms.common.util.CollectionUtils
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.common.DialogUtil
import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.isActive
import com.aldevik.tribe.common.leftDrawable
import com.aldevik.tribe.common.loadImageSimple
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.spinAnimation
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.graphql.GraphqlMessaging
import com.aldevik.tribe.graphql.GraphqlSparkChat
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.notifications.NotificationCore
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.ui.talk.AgendaItemListAdapter
import org.json.JSONObject
import timber.log.Timber
import java.util.Collections
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.fixedRateTimer

private const val DEBUG_TAG = "SparkChatWaitingRoom"

/**
 * Declared at top level, so one executor and its timing state is shared by every instance of this
 * activity.
 */
internal val checkLastTimeExecutor = CheckLastTimeExecutor(3000)

private const val CONFERENCE_ROUND_DATA_KEY = "ConferenceRoundDataExtraId"

private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"

private const val SECOND = 1000.0

private const val ROUND_COUNTDOWN_TIMER_KEY = "ROUND_COUNTDOWN_TIMER"

private const val MAX_ROUND_DURATION_MS = 360000L

private const val DELAY_BEFORE_MATCH = 5000L

private const val REPEATING_PRESENT_TIMER_MS = 25000L

private const val REPEATING_PRESENT_TIMER_NAME = "REPEATING_PRESENT_TIMER_NAME"

class SparkChatWaitingRoomActivity : AppCompatActivity() {
    private lateinit var helper: SparkChatHelper
    private var nextTalkTimer: TimerTask? = null
    private var waitDisplayTimer: CountDownTimer? = null
    /**
     * Created with the constructing thread's looper. Its pending re-requests are removed in
     * onDestroy and checkOutOfSession.
     */
    private val roundRequeryHandler = Handler()

    private lateinit var talkData: ConferenceTalkData
    private var roundData: SparkChatRoundData? = null

    private var repeatingPresentTimer: Timer? = null

    private val meetingId: String
        get() = talkData.id

    /**
     * Recomputed on each read from server time, so a TimerTask firing long after scheduling sees
     * the current state.
     */
    private val hasEnded: Boolean
        get() {
            val now = ServerTime.get()
            return now >= talkData.endTime
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginStatus(this).maybeOpenCorrectCheckinPage()

        // The talk and round live inside a bundle stored under PARCELABLE_DATA_ID, as built by
        // intent(). An intent without that bundle or talk makes the !! throw.
        val parcelableTalkData = intent.getBundleExtra(PARCELABLE_DATA_ID)
        talkData = parcelableTalkData?.getParcelable<ConferenceTalkData>(PARCELABLE_DATA_ID)!!
        roundData = parcelableTalkData?.getParcelable<SparkChatRoundData>(ROUND_DATA_EXTRA_ID)
        helper = SparkChatHelper(this, talkData)

        setContentView(R.layout.activity_spark_chat_waiting_room)

        // Called after setContentView because its callbacks look views up by id.
        this.initializeAttendeesProfiles()
        // The spinner is hidden only when a countdown display starts or a greeting completes.
        findViewById<ProgressBar>(R.id.sparkChatWaitingLoadingIndicator).show()

        val waitingTip = if (AppStorage.isEventNoAlcohol) {
            R.string.cocktail_waiting_suggestion_tip_no_alcohol
        } else {
            R.string.cocktail_waiting_suggestion_tip
        }

        findViewById<TextView>(R.id.waitingSuggestion).setText(waitingTip)

        // The background is the default avatar with the same crop, blur and tint as the adapter's
        // cover images.
        Glide.with(this)
            .load(R.mipmap.default_avatar)
            .placeholder(R.mipmap.default_avatar)
            .error(R.color.transparent)
            .transform(
                CenterCrop(),
                GlideUtil.blur(),
                GlideUtil.color(this, R.color.colorDarkThinOverlay)
            )
            .into(findViewById<ImageView>(R.id.sparkAdapterChatMatchingRoomCoverImage))

        findViewById<ImageView>(R.id.vparrorleft).show()
        // Moves the pager one page back. ViewPager2 keeps the target within the adapter's range,
        // so tapping on the first page stays there.
        findViewById<ImageView>(R.id.vparrorleft).setOnClickListener {
            findViewById<ViewPager2>(R.id.person_info_viewpage).apply {
                setCurrentItem(
                    this@SparkChatWaitingRoomActivity.findViewById<ViewPager2>(
                        R.id.person_info_viewpage
                    ).getCurrentItem() - 1, true
                )
            }
        }
        findViewById<ImageView>(R.id.vparrorright).show()
        findViewById<ImageView>(R.id.vparrorright).setOnClickListener {
            findViewById<ViewPager2>(R.id.person_info_viewpage).apply {
                setCurrentItem(
                    this@SparkChatWaitingRoomActivity.findViewById<ViewPager2>(
                        R.id.person_info_viewpage
                    ).getCurrentItem() + 1, true
                )
            }
        }

        findViewById<ViewPager2>(R.id.person_info_viewpage).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Dims the right arrow on the last page and the left arrow on the first. With a single
            // attendee both are dimmed. The cast assumes setupWaitingScreen has installed a
            // SparkChatWaitingAdapter.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val adapter =
                    findViewById<ViewPager2>(R.id.person_info_viewpage).adapter as SparkChatWaitingAdapter
                if (position == adapter.itemCount - 1) {
                    findViewById<ImageView>(R.id.vparrorright).setImageResource(R.drawable.right_arrow_disbale)
                } else {
                    findViewById<ImageView>(R.id.vparrorright).setImageResource(R.drawable.right_arrow_normal)
                }
                if (position == 0) {
                    findViewById<ImageView>(R.id.vparrorleft).setImageResource(R.drawable.left_arrow_disbale)
                } else {
                    findViewById<ImageView>(R.id.vparrorleft).setImageResource(R.drawable.left_arrow_normal)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Presence pings are restarted here because onPause cancels them, and matching is retried
        // on every return to the screen.
        helper.checkIsAllMatched()
        setupRepeatMarkMePresent()
        tryToMatch()
    }

    override fun onPause() {
        super.onPause()
        // Stops presence pings while the screen is hidden. Round timers keep running so the user
        // can still be notified.
        repeatingPresentTimer?.cancel()
        logEvent(this, PushUpEvent.SPARK_CHAT_WAITING_PAGE_CLICK_BACKGROUND)
    }

    override fun onDestroy() {
        super.onDestroy()
        repeatingPresentTimer?.cancel()
        waitDisplayTimer?.cancel()
        roundRequeryHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Back asks for confirmation instead of leaving silently.
     */
    override fun onBackPressed() {
        attemptCheckOutOfSession()
    }

    /**
     * With round data, the cached per-round choice decides the path. If matching has started, the
     * matching room opens. If the round is upcoming, a countdown runs. If the user opted out, it
     * waits for the next talk. Otherwise it asks the server. Without round data it always asks the
     * server. Example: startMatchTime 1000, roundInRoundTime 1300, now 1200 opens the matching
     * room, while now 900 goes to the upcoming handling.
     */
    private fun tryToMatch() {
        if (roundData != null) {
            val cache = roundData
            val matchThisRound = SparkChatCache.matchThisRound(meetingId, cache!!.roundId)
            Log.d(
                "SparkChatWaitingRoom",
                "Try to match with cache round ${roundData?.roundId}: canStartMaching[${cache.canStartMatching}] upcoming [${cache.upcoming}] cancel[${!matchThisRound}]"
            )
            if (cache.canStartMatching && matchThisRound) {
                helper.openMatchingRoom(cache)
                finish()
            } else if (cache.upcoming && matchThisRound) {
                startRoundCountdownTimerDisplay(cache.startMatchTime, cache.allRoundTime) // Show countdown timer if we await next round to start.
                handleSparkChatMatchIsUpcoming(cache)
            } else if (!matchThisRound) {
                // The user declined this round, so the next talk is handled as upcoming instead.
                helper.awaitNextTalk { handleSparkChatMatchIsUpcoming(it) }
                Timber.w("User [${LoginStatus.userEmail}] canceled this round $roundData")
            } else {
                helper.requestCurrentTalk { roundData ->
                    val now = ServerTime.get()
                    // No current round means nothing to wait for, so the user is checked out and
                    // the screen closes.
                    if (roundData == null) {
                        checkOutOfSession()
                    } else if (roundData.startMatchTime <= now && now < roundData.roundInRoundTime) {
                        helper.openMatchingRoom(roundData)
                        finish()
                    } else {
                        handleSparkChatMatchIsUpcoming(roundData)
                    }
                }
            }
        } else {
            // Request the live round data
            helper.requestCurrentTalk { roundData ->
                val now = ServerTime.get()
                when {
                    roundData == null -> {
                        checkOutOfSession()
                    }
                    roundData.startMatchTime <= now && now < roundData.roundInRoundTime -> {
                        helper.openMatchingRoom(roundData)
                        finish()
                    }
                    else -> {
                        handleSparkChatMatchIsUpcoming(roundData)
                    }
                }
            }
        }
    }

    /**
     * The synchronized list is a wrapper over the same list, not a copy, so flags set here change
     * the shared profiles. Each profile whose userId is a key in saidHiTimeMap gets sayHi set to
     * true. Example: ids 7 and 9 with only 9 in the map flags just profile 9. The adapter then
     * receives a fresh copy through setData on the UI thread.
     */
    @Synchronized
    private fun clearAndReInitSayHiStatusData(currentAttendeeProfile: MutableList<SparkChatAttendeeProfile>) {
        val atennteeIdList = currentAttendeeProfile.map { it.userId.toString() }
        val atennteeProfileSynList: MutableList<SparkChatAttendeeProfile> =
            Collections.synchronizedList(
                currentAttendeeProfile
            )
        GraphqlMessaging.requestUserChatRecord(atennteeIdList) { _, saidHiTimeMap ->
            if (atennteeProfileSynList.isNotEmpty()) {
                val listiter = atennteeProfileSynList.listIterator()
                while (listiter.hasNext()) {
                    val itemData = listiter.next()
                    if (saidHiTimeMap[itemData.userId] != null)
                        itemData.sayHi = true
                }
            }
            this.runOnUiThread {
                // An empty list never reaches the adapter, so an empty answer cannot blank pages
                // already shown.
                if (atennteeProfileSynList.size > 0) {
                    val adapter =
                        findViewById<ViewPager2>(R.id.person_info_viewpage).adapter as SparkChatWaitingAdapter
                    adapter.setData(atennteeProfileSynList)
                }
            }
        }
    }

    /**
     * The spinner, toast, server update, local flag and analytics event run together only when
     * checkLastTimeExecutor runs the block.
     */
    private fun setupSayHiButton(
        userId: String,
        userName: String,
        position: Int,
        currentAttendeeProfiles: MutableList<SparkChatAttendeeProfile>
    ) {
        // The title and message are read outside the throttled block. Only the block's side
        // effects depend on checkLastTimeExecutor.
        val meetingName = talkData.title
        val message = resources.getString(R.string.cocktail_summary_wave_action_chat_message)
        checkLastTimeExecutor.executeIfLastTimeSafe {
            findViewById<ProgressBar>(R.id.sparkChatWaitingLoadingIndicator).show()
            Toaster.normalTop(
                this,
                resources.getString(R.string.cocktail_waiting_sayhi_tip, userName)
            )
            // The server update, the local flag flip in onSayHiButtonPressed and the analytics
            // event share one pass through the executor, so they happen together or not at all.
            GraphqlMessaging.updateUserSayHiStatus(userId, meetingName)
            onSayHiButtonPressed(position, currentAttendeeProfiles)
            AmplitudeUtils.event("say_hi", JSONObject().apply {
                put("source", "cocktail")
                put("target_user_id", userId)
            })
        }
        // Runs on every tap, whether or not the throttled block ran.
        this.runOnUiThread {
            findViewById<TextView>(R.id.waitingSayHiBtn).show()
        }
    }

    /**
     * The list received here is the adapter's own list from the tap callback. Setting sayHi in
     * place and then calling notifyDataSetChanged rebinds the page with the gray sent style.
     */
    private fun onSayHiButtonPressed(
        position: Int,
        currentAttendeeProfiles: MutableList<SparkChatAttendeeProfile>
    ) {
        runOnUiThread {
            findViewById<ProgressBar>(R.id.sparkChatWaitingLoadingIndicator)?.hide()
            if (currentAttendeeProfiles.size > 0) {
                currentAttendeeProfiles[position].sayHi = true
                val adapter =
                    findViewById<ViewPager2>(R.id.person_info_viewpage).adapter as SparkChatWaitingAdapter
                adapter.notifyDataSetChanged()
            }

        }
    }

    /*
     * This method is to handle the case where an attendee is added while the current one is in waiting room.
     */
    private fun registerAttendeeJoinListener(currentAttendeeProfiles: MutableList<SparkChatAttendeeProfile>) {
        GraphqlSparkChat.subscribeAttendeeAdded(
            meetingId
        ) {
            val attendee = it?.fragments?.profileCommonFragment
            val attendeeIds = currentAttendeeProfiles.map { it.userId }
            // Ignore attendee already registered in the check in list
            if (attendeeIds.contains(attendee?.userId))
                return@subscribeAttendeeAdded

            if (attendee != null) {
                val profile = SparkChatAttendeeProfile(
                    userId = attendee.userId,
                    name = "${attendee.firstName} ${attendee.lastName}",
                    profileUri = attendee.coverImage?.fragments?.imageFragment?.url?.let { Uri.parse(it) },
                    headline = attendee.headline
                )
                currentAttendeeProfiles.add(profile)
            }
            // The list is refreshed on the UI thread first. The greeting lookup then re-flags the
            // whole list, including the newcomer.
            runOnUiThread {
                setupWaitingScreen(currentAttendeeProfiles)
            }
            clearAndReInitSayHiStatusData(currentAttendeeProfiles)
        }
    }

    /**
     * Passes 50 to getRandomAttendees and drops the logged-in user from the result. The profiles
     * built here have no headline. An empty result shows the loading animation and only listens
     * for joins. Otherwise the pager is filled, greeting flags are fetched, and then joins are
     * listened for. The same list instance goes to all three.
     */
    private fun initializeAttendeesProfiles() {
        GraphqlSparkChat.getRandomAttendees(
            meetingId, 50, null
        ) {
            val currentAttendeeProfiles = ArrayList<SparkChatAttendeeProfile>()
            it.forEach {
                //Data class needed for waiting room adapter.
                if (it.userId != LoginStatus.userId) {
                    val profile = SparkChatAttendeeProfile(
                        userId = it.userId,
                        name = "${it.firstName} ${it.lastName}",
                        profileUri = it.profileImageMedium
                    )
                    currentAttendeeProfiles.add(profile)
                }
            }

            if (CollectionUtils.isEmpty(currentAttendeeProfiles)) {
                runOnUiThread {
                    setupWaitingScreen(currentAttendeeProfiles)
                    registerAttendeeJoinListener(currentAttendeeProfiles)
                }
            } else {
                runOnUiThread {
                    setupWaitingScreen(currentAttendeeProfiles)
                }
                // need to refresh the atennteeIdList data after init atennteeProfileSynList
                clearAndReInitSayHiStatusData(currentAttendeeProfiles)

                registerAttendeeJoinListener(currentAttendeeProfiles)
            }
        }
    }

    /**
     * <p>
     * This method is used for setting up waiting screen.
     * </p>
     *
     * @param currentAttendeeProfiles required parameter as the list as argument
     *                                is used for loading up the adapter.
     */
    private fun setupWaitingScreen(currentAttendeeProfiles: MutableList<SparkChatAttendeeProfile>) {
        findViewById<Button>(R.id.sparkChatCheckOutButton).show()
        findViewById<Button>(R.id.sparkChatCheckOutButton).leftDrawable(
            R.mipmap.icon_check_out,
            R.dimen.icon_small_button
        )
        findViewById<Button>(R.id.sparkChatCheckOutButton).setOnClickListener {
            attemptCheckOutOfSession()
        }
        findViewById<TextView>(R.id.sparkChatMatchingRoomDate).gone()

        findViewById<Button>(R.id.sparkChatCheckOutButton).setOnClickListener {
            attemptCheckOutOfSession()
        }

        if (CollectionUtils.isEmpty(currentAttendeeProfiles)) {
            // Keep the attendees already shown in the pager
            if ((findViewById<ViewPager2>(R.id.person_info_viewpage)?.adapter?.itemCount ?: 0) > 0) return
            // The tip is hidden while there is nobody to greet and shown again by the non-empty
            // branch.
            findViewById<TextView>(R.id.waitingSuggestion).gone()
            // Start with no user
            findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageSlow).show()
            findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageFast).show()
            findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageFast).loadImageSimple(
                SparkChatMatchingRoomActivity.LOADING_IMAGE_HALF
            )
            findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageSlow).loadImageSimple(
                SparkChatMatchingRoomActivity.LOADING_IMAGE_HALF
            )
            findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageFast).spinAnimation(
                10000,
                5000L
            )
            findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageSlow).spinAnimation(
                10000,
                6000L
            )
        } else {
            findViewById<TextView>(R.id.waitingSuggestion).show()
            // The tap listener is attached only when the adapter is first created. Later refreshes
            // reuse it.
            if (findViewById<ViewPager2>(R.id.person_info_viewpage).adapter == null) {
                findViewById<ViewPager2>(R.id.person_info_viewpage).orientation =
                    ViewPager2.ORIENTATION_HORIZONTAL
                findViewById<ViewPager2>(R.id.person_info_viewpage).adapter =
                    SparkChatWaitingAdapter()
                (findViewById<ViewPager2>(R.id.person_info_viewpage)!!.adapter as SparkChatWaitingAdapter).setData(
                    currentAttendeeProfiles
                )
                (findViewById<ViewPager2>(R.id.person_info_viewpage)!!.adapter as SparkChatWaitingAdapter).setOnWaitingSayHiOnclick(
                    object :
                        SparkChatWaitingAdapter.OnWaitingSayHiOnclick {
                        override fun onItemClick(
                            itemdata: SparkChatAttendeeProfile,
                            position: Int,
                            currentAttendeeProfiles: MutableList<SparkChatAttendeeProfile>
                        ) {
                            // The userId is sent as a string both to the server update and to the
                            // analytics event.
                            setupSayHiButton(
                                itemdata.userId.toString(),
                                itemdata.getAttendeeName(),
                                position, currentAttendeeProfiles
                            )
                        }
                    })
            } else if (currentAttendeeProfiles.size > 0) {
                (findViewById<ViewPager2>(R.id.person_info_viewpage)!!.adapter as SparkChatWaitingAdapter).setData(
                    currentAttendeeProfiles
                )
            }
            // clearAnimation stops the spins started in the empty branch before the images are
            // hidden.
            findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageSlow).clearAnimation()
            findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageFast).clearAnimation()
            findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageSlow).gone()
            findViewById<ImageView>(R.id.sparkChatMatchingRoomLoadingImageFast).gone()
        }
    }

    /**
     * Cancels any earlier timer first, so onResume never leaves two running. A daemon timer ticks
     * every 25000 ms from now. Each tick posts markMePresent after a random 0 to 10000 ms delay,
     * both ends included. Example: ticks at 0 s and 25 s with delays of 10 s and 0 s send requests
     * 15 s apart. The gap between requests ranges from 15 to 35 s. Cancelling stops later ticks,
     * but a request already posted still runs.
     */
    private fun setupRepeatMarkMePresent() {
        repeatingPresentTimer?.cancel()

        val times = Date()
        repeatingPresentTimer = fixedRateTimer("REPEATING_PRESENT_TIMER_NAME", true, times, 25000L) {
            ThreadUtil.runOnUiThread {
                val handler = Handler()
                var delayMillis = (0..10000).random()
                handler.postDelayed({
                    GraphqlSparkChat.markMePresent(talkData.id)
                    Log.d(
                        "SparkChatWaitingRoom",
                        "send request to be marked me present."
                    )
                }, delayMillis.toLong())
            }
        }
    }

    /**
     * <p>
     * This method is used to handle an upcoming round.
     * </p>
     *
     * @param data that you get SparkChatRoundData as parameter.
     */
    // For showing upcoming round
    private fun handleSparkChatMatchIsUpcoming(data: SparkChatRoundData) {
        // Does nothing if the start time has already passed. It cancels the previously scheduled
        // task, so only the latest round is pending, and schedules a task for the start. When that
        // fires for the same logged-in user, the matching room opens if the screen is active.
        // Otherwise, if the talk has not ended, a join notification is shown and the next talk is
        // awaited, which calls this method again. If the talk has ended, nothing happens.
        val delayMs = data.msUntilStartMatch
        if (delayMs <= 0) return

        nextTalkTimer?.cancel()
        data.logAll()

        // Captured now and compared when the task fires, so a task never acts after a different
        // user logs in.
        val userId = LoginStatus.userId
        val timer = Timer("ROUND_COUNTDOWN_TIMER", true)
        val task = object : TimerTask() {
            override fun run() {
                if (userId == LoginStatus.userId) {
                    data.logAll()
                    val canStartMatching = this@SparkChatWaitingRoomActivity.isActive()
                    when {
                        canStartMatching -> {
                            Log.d(
                                "SparkChatWaitingRoom",
                                "Upcoming Spark Chat opening matchingRoom from Check In activity"
                            )
                            helper.openMatchingRoom(data)
                            finish()
                        }
                        !hasEnded -> {
                            Log.d(
                                "SparkChatWaitingRoom",
                                "Upcoming Spark Chat showing join notification"
                            )
                            val intent = helper.startSparkChatMatchingIntent(data)
                            val notificationCore = NotificationCore(this@SparkChatWaitingRoomActivity)
                            notificationCore.showJoinSparkChatNotification(intent)

                            helper.awaitNextTalk { handleSparkChatMatchIsUpcoming(it) }
                        }
                    }
                }
            }
        }

        timer.schedule(task, delayMs)
        // Kept so the next call or checkOutOfSession can cancel this task.
        nextTalkTimer = task

        this.runOnUiThread {
            startRoundCountdownTimerDisplay(data.startMatchTime, data.allRoundTime)
        }
    }

    /**
     * Waits for startTimeMs minus server time, and returns with no display if that is zero or
     * less. If the wait is longer than allRoundTime, only the excess is counted down and the round
     * is re-requested when it ends. Example: 500000 ms until start with allRoundTime 360000
     * re-requests after 140000 ms and shows 140000 ms now. The re-request then shows the remaining
     * 360000.
     */
    private fun startRoundCountdownTimerDisplay(startTimeMs: Long, allRoundTime: Long) {
        var actualWaitingTime = startTimeMs - ServerTime.get()
        if (actualWaitingTime <= 0) {
            return
        }

        if (actualWaitingTime > allRoundTime) {
            // The waiting room open earlier than round open, set timer to counter the issue.
            val correctWaitingTimerTime = actualWaitingTime - allRoundTime
            roundRequeryHandler.postDelayed({
                helper.requestCurrentTalk { roundData ->
                    if (roundData == null) {
                        checkOutOfSession()
                    } else {
                        handleSparkChatMatchIsUpcoming(roundData)
                    }
                }
            }, correctWaitingTimerTime)
            Timber.e("Exceeding waiting time: $correctWaitingTimerTime, round [$roundData]")

            actualWaitingTime = correctWaitingTimerTime
        }

        // Ticks come every 1000 ms, but the views are written only when the formatted countdown
        // text changes.
        var lastTime = ""
        findViewById<ProgressBar>(R.id.sparkChatWaitingLoadingIndicator).gone()
        // Cancels the old display timer so only one countdown writes the digits.
        waitDisplayTimer?.cancel()
        waitDisplayTimer = object : CountDownTimer(actualWaitingTime, 1000) {
            // This countdown timer will show user how many time remaining for opening matching room.
            override fun onTick(millisUntilFinished: Long) {
                val formatMills = AgendaItemListAdapter.formatCountdown(millisUntilFinished)
                if (formatMills == lastTime) return
                lastTime = formatMills

                val (minutes, seconds) = CallUtil.getCallDisplay(millisUntilFinished)
                findViewById<View>(R.id.sparkChatTimeIndicator)
                    .findViewById<TextView>(R.id.spark_chat_time_minutes).text = minutes
                findViewById<View>(R.id.sparkChatTimeIndicator)
                    .findViewById<TextView>(R.id.spark_chat_time_seconds).text = seconds
            }

            // Reaching zero only leaves the last digits on screen. The move to the matching room
            // comes from the scheduled TimerTask.
            override fun onFinish() {}
        }.also {
            it.start()
        }
    }

    /*
     * This method shows a popup and asks user to confirm leaving the waiting room.
     */
    private fun attemptCheckOutOfSession() {
        // Only the positive button checks out. Cancel closes the dialog and leaves the waiting
        // room running.
        DialogUtil(this).dark()
            .title(R.string.cocktail_end_waiting_early_title)
            .message(resources.getString(R.string.cocktail_end_waiting_early_message))
            .positiveText(R.string.text_yes)
            .negativeText(R.string.text_action_cancel)
            .onPositive { checkOutOfSession() }
            .onNegative { }
            .show()
    }

    /*
     * This method allows user to check out of a spark chat.
     */
    private fun checkOutOfSession() {
        // Clears the local check-in flag and cancels every timer, pending re-request and
        // notification first, so nothing can reopen the matching room afterwards. The server
        // check-out and status refresh run in the callback, and finish does not wait for them.
        SparkChatCache.setCheckedIn(meetingId, false)
        nextTalkTimer?.cancel()
        waitDisplayTimer?.cancel()
        repeatingPresentTimer?.cancel()
        roundRequeryHandler.removeCallbacksAndMessages(null)
        NotificationCore.removeJoinSparkChatNotification()
        GraphqlSparkChat.checkMeOut(meetingId) {
            Log.d("SparkChatWaitingRoom", "Checking out spark chat: $meetingId")
            GraphqlSparkChat.updateMyCheckInStatusNetwork(meetingId)
        }
        finish()
    }

    companion object {

        /**
         * Used both as the intent extra key and as the talk's key inside the bundle. onCreate
         * reads it with the same key.
         */
        private const val PARCELABLE_DATA_ID = "ConferenceTalkDataExtraId"
        private const val ROUND_DATA_EXTRA_ID = "ConferenceRoundDataExtraId"

        fun launch(context: Context, talkData: ConferenceTalkData, roundData: SparkChatRoundData?) {
            // Only COCKTAIL_HOUR talks are launched. Any other format is logged and ignored.
            if (talkData.format != MeetingFormatType.COCKTAIL_HOUR) {
                Log.e("SparkChatWaitingRoom", "Talk data format is not SparkChat: ${talkData.format}")
                return
            }
            Log.d("SparkChatWaitingRoom", "Launching SparkChat waiting room for: $talkData")

            context.startActivity(intent(context, talkData, roundData))
        }

        fun intent(context: Context, talkData: ConferenceTalkData, roundData: SparkChatRoundData?): Intent {
            Log.e("SparkChatWaitingRoom", "Talk data: $talkData")

            // The talk and the possibly null round travel inside one nested Bundle, as onCreate
            // expects.
            return Intent(context, SparkChatWaitingRoomActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putParcelable(PARCELABLE_DATA_ID, talkData)
                bundle.putParcelable(ROUND_DATA_EXTRA_ID, roundData)
                putExtra(PARCELABLE_DATA_ID, bundle)
            }
        }
    }
}
