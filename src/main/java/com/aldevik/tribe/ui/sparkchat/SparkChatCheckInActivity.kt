/*
 * Shows the check-in page for one cocktail-hour talk and routes the user onward. From here the
 * user goes to a countdown before check-in opens, a check-in button once it opens, the matching
 * room after checking in, or the summary once the talk has ended. The ended and checked-in states
 * come from server time and SparkChatCache, which other spark chat screens also read and write.
 * onCreate may leave straight from the cache, and onResume refreshes the UI and state. Check-in
 * goes through an audio permission request and then either a direct server check-in or, for
 * two-group talks, SparkChatGroupRoleFragment.
 */
package com.aldevik.tribe.ui.sparkchat

import android.net.Uri
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.common.GlideUtil
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.loadImage
import com.aldevik.tribe.common.px
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.PermissionUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.RemoteResource
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.CocktailHourTimelineQuery
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.graphql.GraphqlSparkChat
import com.aldevik.tribe.graphql.type.CocktailGroup
import com.aldevik.tribe.graphql.type.CocktailMatchingType
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.ui.talk.AgendaItemListAdapter
import com.aldevik.tribe.ui.talk.WatchTalkRecordingActivity
import com.aldevik.tribe.video.agora.VideoChatAgoraCallManager
import com.aldevik.tribe.widget.CustomShapeTransformation
import org.json.JSONObject
import splitties.resources.drawable

private const val DEBUG_TAG = "SparkChatCheckIn"

/**
 * Same text as the literal that onCreate and launch use for the talk extra; all three must stay
 * equal.
 */
private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"

/**
 * Same text as the literal used for the parent meeting id extra in onCreate and launch.
 */
private const val KEY_PARENT_MEETING = "parent meeting id"

private const val SECOND = 1000.0

/**
 * 90000 ms is 90 seconds, the same span that hasEnded takes off the talk's end time.
 */
private const val TIME_RESERVED_FOR_END = 90000

/**
 * Equals the LiveEventBus key that the check-in button posts Unit to.
 */
const val CHECK_IN_COCKTAIL = "check in cocktail"

/**
 * Built once when the file's properties initialize; setupCheckInUi loads it into the intro icon.
 */
internal val INTRO_ICON: Uri? = GlideUtil.asset("spark_chat_intro_icon_newest_3x.png").asUri()

class SparkChatCheckInActivity : AppCompatActivity() {
    internal val context: Context = this
    private val activity: Activity = this
    private lateinit var talkData: ConferenceTalkData
    // Stays empty unless the intent carries a parent meeting id; it is sent with analytics and
    // stored in SparkChatCache after a plain check-in.
    internal var parentMeetingId = ""
    // Replaced in onCreate by the match type for the cached round's start, and sent with each
    // check-in analytics event.
    private var matchType = "normal"
    private lateinit var helper: SparkChatHelper

    // Ended when flagged, within 90 seconds of the end, or when the last round was canceled
    private val hasEnded get() =
        talkData.hasEnded || ServerTime.get() >= (talkData.endTime - 90000) ||
        SparkChatCache.getCanceledRound(meetingId)?.end == talkData.endTime

    private val checkInTime get() = talkData.startTime

    // Example: with startTime 1000000, endTime 4600000 and server time 4520000, now is past
    // endTime minus 90000 (4510000). So hasEnded is true and canCheckIn is false, even though the
    // start has passed.
    private val canCheckIn get() = !hasEnded && ServerTime.get() >= checkInTime
    // Both getters read SparkChatCache on each access, so they reflect writes made elsewhere since
    // the last read.
    private val checkedIn get() = SparkChatCache.getCheckedIn(meetingId)
    private val currentRound get() = SparkChatCache.getCachedCurrentRound(meetingId)

    private val meetingId get() = talkData.id
    // Becomes true after a group check-in succeeds here. The check-in button resets it, so the
    // group sheet is shown again on each tap.
    private var isChooseGroup = false
    // Set when a reported plain check-in succeeds; from then on checkInSparkChat sends neither
    // check-in analytics event.
    private var hasCheckIn = false
    // Set by the bus observer when a video chat reports this talk finished; onResume then moves to
    // the ended state.
    private var cocktailFinished = false
    // Holds the pre-check-in countdown so that a new one can cancel the old one and onDestroy can
    // stop it.
    private var checkInTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A group sheet the fragment manager recreated has lost its callback.
        (supportFragmentManager.findFragmentByTag(SparkChatGroupRoleFragment.TAG) as SparkChatGroupRoleFragment?)?.callback = ::updateCocktailGroup
        LoginStatus(activity).maybeOpenCorrectCheckinPage()
        // The !! makes a start without the talk extra throw; launch always supplies one.
        talkData = intent.getParcelableExtra<ConferenceTalkData>("ConferenceTalkDataExtraId")!!
        parentMeetingId = intent.getStringExtra("parent meeting id") ?: ""
        // setupEndedStateUi opens the summary and calls finish, but the rest of onCreate still
        // runs.
        if (hasEnded) { setupEndedStateUi() }
        // helper must exist before tryToJoinCurrentTalkFromCache, which may call it.
        helper = SparkChatHelper(activity, talkData)
        matchType = CocktailObjectData.getCurrentMatchType(currentRound?.start)
        // Runs before the layout is set; when the cache says the user is checked in, it opens the
        // matching room or the summary.
        tryToJoinCurrentTalkFromCache()
        setContentView(R.layout.activity_spark_chat_check_in)
        findViewById<ImageView>(R.id.sparkChatIntroIcon).setOnClickListener {
            val videoTitle = if (AppStorage.isEventNoAlcohol) R.string.cocktail_inro_no_alcohol else R.string.cocktail_inro
            val title = getString(videoTitle)
            val url = "https://static.example/cocktail-party/cocktail_party_toturial_mobile.mp4"
            WatchTalkRecordingActivity.launch(context, title, url, "", talkData.id)
        }

        logScreenView(PushUpPage.SPARK_CHAT_CHECK_IN_PAGE)

        setObserver()
        // Stored as true on each creation, so the camera switch starts on until the user turns it
        // off.
        AppStorage.putBoolean(AppStorage.StorageKey.SPARK_CHAT_VIDEO_ENABLE, true)
        var json = JSONObject()
        json.put("conference_id",UserStorage.profileCommon?.userId)
        AmplitudeUtils.event("test_oncreate",json)

        val videoCall = VideoChatAgoraCallManager(context)
        videoCall.TestNetwork(talkData.meetingId.toString(),talkData.title,parentMeetingId)
    }

    // The observer is bound to this activity's lifecycle and reacts only to payloads equal to this
    // talk's id.
    private fun setObserver() {
        LiveEventBus.get<Any>("cocktail finished from videochat").observe(this) {
            if (it == talkData.id) {
                cocktailFinished = true
            }
        }
    }

    // setupCheckInUi and setupCurrentState still run after setupEndedStateUi, since finish does
    // not stop this method.
    override fun onResume() {
        super.onResume()
        if (cocktailFinished) {
            setupEndedStateUi()
        }
        setupCheckInUi()
        setupCurrentState()
        var json = JSONObject()
        json.put("conference_id",UserStorage.profileCommon?.userId)
        AmplitudeUtils.event("test_onresume",json)
        logEvent(PushUpEvent.SPARK_CHAT_CHECK_IN_PAGE_CLICK_BACKGROUND)
    }

    override fun onBackPressed() {
        logEvent(PushUpEvent.SPARK_CHAT_CHECK_IN_PAGE_CLICK_BACK_BUTTON)
        finish()
    }

    override fun onDestroy() {
        // Cancelling stops further ticks and onFinish from touching the page once it is destroyed.
        checkInTimer?.cancel()
        checkInTimer = null
        super.onDestroy()
    }

    private fun setupCheckInUi() {
        // The no-alcohol title replaces the default only when the talk title equals the cocktail
        // party string, ignoring case, and the event is marked no-alcohol.
        val title = if (talkData.title.equals(getString(R.string.text_cocktailParty), true)
                && AppStorage.isEventNoAlcohol) {
            getString(R.string.text_cocktailParty_no_alcohol)
        } else {
            talkData.title
        }
        findViewById<TextView>(R.id.sparkChatTitle).text = title
        findViewById<TextView>(R.id.sparkChatDate).text = AgendaItemListAdapter.formatItemDateYear(talkData.startTime)
        findViewById<TextView>(R.id.sparkChatTime).text = AgendaItemListAdapter.formatItemTimes(talkData.startTime, talkData.endTime)
        // Cleared here; updateCheckInCount fills it once the server answers.
        findViewById<TextView>(R.id.sparkChatCheckInCount).text = ""

        val radius = px(R.dimen.element_spacing_20dp)
        val round = CustomShapeTransformation(context, radius)
        round.setBottomOval(true)
        // Talks without a photo fall back to the shared cocktail party cover.
        val image = talkData.getPhoto() ?: RemoteResource.CHILD_COCKTAIL_PARTY_COVER
        Glide.with(context).load(image).transform(round).into(
            findViewById<ImageView>(R.id.sparkChatCoverImage)
        )

        findViewById<ImageView>(R.id.sparkChatIntroIcon).loadImage(INTRO_ICON)
    }


    // hasEnded must be checked first. canCheckIn already excludes ended talks but !canCheckIn does
    // not, so without that order an ended talk would get the countdown.
    private fun setupCurrentState() {
        when {
            hasEnded -> setupEndedStateUi()
            canCheckIn -> setupCheckInOngoingUi()
            !canCheckIn -> setupPreCheckInUi()
            else -> {
                Log.d("SparkChatCheckIn", "Unexpected error")
                finish()
            }
        }
    }

    // Also reached from callbacks after check-in may have opened, so it re-checks canCheckIn and
    // in that case shows the button straight away.
    internal fun setupPreCheckInUi() {
        val now = ServerTime.get()
        if (canCheckIn) {
            setupCheckInButton()
            return
        }
        // Time left until the start; for example, a start of 600000 and a server time of 300000
        // give a 300000 ms countdown that ticks once a second.
        val allowCheckinTime = checkInTime - now
        // The empty listener makes taps do nothing while the countdown runs.
        findViewById<Button>(R.id.sparkChatCheckInButton).setOnClickListener { }
        // Cancels any countdown left from an earlier call so that only one updates the button.
        checkInTimer?.cancel()
        checkInTimer = object : CountDownTimer(allowCheckinTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                runOnUiThread {
                    findViewById<Button>(R.id.sparkChatCheckInButton).text = getString(
                        R.string.cocktail_check_in_start,
                        AgendaItemListAdapter.formatCountdown(millisUntilFinished))
                    findViewById<Button>(R.id.sparkChatCheckInButton).setTextColorRes(R.color.text_dark_hint)
                    findViewById<Button>(R.id.sparkChatCheckInButton).background = drawable(R.drawable.spark_chat_inactive_round_button)
                }
            }

            override fun onFinish() {
                setupCheckInButton()
            }
        }.start()
    }

    // Binds the camera switch to the stored video flag both ways: the switch shows the flag, each
    // toggle writes it back, and checkInSparkChat later sends it to the server.
    internal fun setupCheckInButton() {
        findViewById<Switch>(R.id.slideSwitch).isChecked = AppStorage.getBoolean(AppStorage.StorageKey.SPARK_CHAT_VIDEO_ENABLE)
        runOnUiThread {
            findViewById<Switch>(R.id.slideSwitch).show()
        }
        findViewById<Switch>(R.id.slideSwitch).setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                AppStorage.putBoolean(AppStorage.StorageKey.SPARK_CHAT_VIDEO_ENABLE, true)
            } else {
                AppStorage.putBoolean(AppStorage.StorageKey.SPARK_CHAT_VIDEO_ENABLE, false)
            }
        }
        updateCheckInCount()
        findViewById<Button>(R.id.sparkChatCheckInButton).text = resources.getString(R.string.text_action_check_in)
        findViewById<Button>(R.id.sparkChatCheckInButton).setTextColorRes(R.color.text_dark_primary)
        findViewById<Button>(R.id.sparkChatCheckInButton).background = drawable(R.drawable.spark_chat_active_gradient_button)
        // Each tap resets isChooseGroup so that two-group talks show the group sheet again. It
        // then asks for audio permission and fetches the timeline values without waiting for the
        // permission.
        findViewById<Button>(R.id.sparkChatCheckInButton).setOnClickListener {
            LiveEventBus.get<Unit>("check in cocktail").post(Unit)
            Log.d("SparkChatCheckIn", "Clicking on Checkin button canCheckIn:$canCheckIn")
            isChooseGroup = false
            requestCheckIn()
            queryCoctailParams() }
    }

    // Stores the round gap duration and the seconds of matching kept before a round ends; a
    // missing response passes null to both setters.
    private fun queryCoctailParams() {
        GraphQLClient.queryNetworkOnly(CocktailHourTimelineQuery(meetingId)) {
            UserStorage.setCocktailDuring(it?.cocktailHourTimeline?.meetingRoundGapDuration)
            UserStorage.setRoundInRoundTime(it?.cocktailHourTimeline?.keepMatchingSecondBeforeRoundEnds)
        }
    }

    // Used once check-in is open, with the cached state deciding the path. An unknown state asks
    // the server, and checked-in runs check-in again. Anything else shows the pre-check-in UI,
    // which, since check-in is open, lands on the check-in button.
    private fun setupCheckInOngoingUi() {
        updateCheckInCount()
        Log.d("SparkChatCheckIn", "Cache checked In checkedIn[$checkedIn]")

        when (checkedIn) {
            CheckedInType.UNINITIALIZED -> {
                // The server's answer is cached, so later visits take the CHECKIN or
                // not-checked-in branch without asking again. A user who is not checked in also
                // gets the video flag reset to true.
                GraphqlSparkChat.getMyCheckInStatus(meetingId) { present, time, stateCheckin, stateSparkchatCamera, group ->
                    SparkChatCache.setCheckedIn(meetingId, stateCheckin)
                    if (!stateCheckin) { AppStorage.putBoolean(AppStorage.StorageKey.SPARK_CHAT_VIDEO_ENABLE, true)}
                    Log.d("SparkChatCheckIn", "My check in status is present:$present and checkIn: $stateCheckin at time:$time")
                    runOnUiThread {
                        if (stateCheckin) {
                            // A group returned by the server is sent again through
                            // updateCocktailGroup. Otherwise checkInSparkChat runs with reporting
                            // off, so no check-in analytics event is sent.
                            if (group != null) {
                                updateCocktailGroup(group)
                            } else {
                                checkInSparkChat()
                            }
                            findViewById<Switch>(R.id.slideSwitch).isChecked = stateSparkchatCamera
                            findViewById<Switch>(R.id.slideSwitch).show()
                        } else {
                            setupPreCheckInUi()
                        }
                    }
                }
            }
            CheckedInType.CHECKIN -> { // There is already checkedIn in SparkChatCache (cache), meaning user has checked In before
                runOnUiThread {
                    findViewById<Switch>(R.id.slideSwitch).isChecked = AppStorage.getBoolean(AppStorage.StorageKey.SPARK_CHAT_VIDEO_ENABLE)
                    findViewById<Switch>(R.id.slideSwitch).show()
                }
                // Checks in again with reporting off, which leads on to the matching room or the
                // group sheet.
                checkInSparkChat()
            }
            else -> { // NOT CHECKIN
                setupPreCheckInUi()
            }
        }
    }

    private fun updateCheckInCount() {
        // For two-group talks, the group A and B lists are fetched one after the other and shown
        // as per-group counts. The total count request below is still sent, and whichever answer
        // arrives last sets the text.
        if (talkData.cocktailData?.matchingType == CocktailMatchingType.TWO_GROUPS) {
            GraphqlSparkChat.getCheckedInAttendeesSpartChat(meetingId, CocktailGroup.GROUP_A) { groupAList ->
                GraphqlSparkChat.getCheckedInAttendeesSpartChat(meetingId, CocktailGroup.GROUP_B) { groupBList ->
                    runOnUiThread {
                        findViewById<TextView>(R.id.sparkChatCheckInCount).text = getString(R.string.cocktail_checkin_attendee_count_group,
                            groupAList.size.toString(),
                            talkData.cocktailData?.aName,
                            groupBList.size.toString(),
                            talkData.cocktailData?.bName,)
                    }
                }
            }
        }
        GraphqlSparkChat.getAttendeeCount(meetingId) { count ->
            if (count <= 0) { return@getAttendeeCount}
            val fakeCount = count.coerceAtLeast(2)
            runOnUiThread {
                findViewById<TextView>(R.id.sparkChatCheckInCount).text = getString(
                    R.string.cocktail_checkin_attendee_count, fakeCount
                )
            }
        }
    }

    private fun setupEndedStateUi() {
        // Stores false as the cached check-in state, then opens the summary and closes this page.
        SparkChatCache.setCheckedIn(meetingId, false)
        SparkChatSummaryActivity.launch(context, talkData)
        finish()
    }

    // A granted permission checks in with reporting on. A denied one logs check_in_meeting_success
    // with both permission fields false, shows an error toast and leaves the user on this page.
    private fun requestCheckIn() {
        PermissionUtil.requestAudio(activity) {
            if (it) {
                checkInSparkChat(true)
            } else {
                runOnUiThread {
                    val type = GraphqlConferenceAgenda.getMeetingTypeString(talkData.format)
                    var json = JSONObject()
                    json.put("conference_id",UserStorage.currentConference?.id)
                    json.put("meeting_title",talkData.title)
                    json.put("meeting_id",talkData.meetingId)
                    json.put("meeting_type",type)
                    json.put("parent_meeting_id",parentMeetingId)
                    json.put("match_type", matchType)
                    json.put("mic_permission",false)
                    json.put("camera_permission",false)
                    AmplitudeUtils.event("check_in_meeting_success",json)

                    Toaster.error(context, R.string.cocktail_audio_permission_required)
                }
            }
        }
    }

    // With reporting on and no earlier reported check-in, check_in_meeting is logged first.
    // Two-group talks then either reuse the group chosen earlier on this page or open the group
    // sheet. Other talks check in directly with the stored video flag.
    internal fun checkInSparkChat(needToReportCheckInEvent: Boolean = false) {
        val cocktailData = talkData.cocktailData
        val type = GraphqlConferenceAgenda.getMeetingTypeString(talkData.format)
        if (needToReportCheckInEvent && !hasCheckIn) {
            var json = JSONObject()
            json.put("conference_id",UserStorage.currentConference?.id)
            json.put("meeting_title",talkData.title)
            json.put("meeting_id",talkData.meetingId)
            json.put("meeting_type",type)
            json.put("parent_meeting_id",parentMeetingId)
            json.put("match_type", matchType)
            AmplitudeUtils.event("check_in_meeting",json)
        }

        if (cocktailData?.matchingType == CocktailMatchingType.TWO_GROUPS) {
            if (isChooseGroup) {
                // valueOf needs UserStorage.groupChoose to hold the exact name of a CocktailGroup
                // constant, or it throws IllegalArgumentException.
                updateCocktailGroup(CocktailGroup.valueOf(UserStorage.groupChoose))
            } else {
                // This tag equals SparkChatGroupRoleFragment.TAG, which onCreate uses to find a
                // recreated sheet and give it back its callback.
                SparkChatGroupRoleFragment.instance(cocktailData, ::updateCocktailGroup).show(supportFragmentManager, "SparkChatGroupRoleFragment")
            }
        } else {
            // The success callback logs the success event once, opens the matching room and
            // records the parent meeting id for this talk in SparkChatCache.
            GraphqlSparkChat.checkMeIn(talkData.id, AppStorage.getBoolean(AppStorage.StorageKey.SPARK_CHAT_VIDEO_ENABLE)) {
                if (needToReportCheckInEvent && !hasCheckIn) {
                    hasCheckIn = true
                    var json = JSONObject()
                    json.put("conference_id",UserStorage.currentConference?.id)
                    json.put("meeting_title",talkData.title)
                    json.put("meeting_id",talkData.meetingId)
                    json.put("meeting_type",type)
                    json.put("parent_meeting_id",parentMeetingId)
                    json.put("match_type", matchType)
                    json.put("mic_permission",true)
                    json.put("camera_permission",true)
                    AmplitudeUtils.event("check_in_meeting_success",json)
                }
                checkInSuccess()
                SparkChatCache.setParentMeetingId(talkData.id, parentMeetingId)
            }
        }
    }

    internal fun updateCocktailGroup(checkInGroup: CocktailGroup?) {
        // Null is what the group sheet's Cancel passes, so cancelling does nothing here. Otherwise
        // the group is checked in on the server and both group names plus the chosen group are
        // stored. The matching room then opens, and isChooseGroup makes the next check-in reuse
        // the stored group.
        checkInGroup ?: return
        GraphqlSparkChat.checkMeInGroup(talkData.id, checkInGroup) {
            UserStorage.setGroupNameAndChose(
                CocktailGroup.GROUP_A.rawValue, talkData.cocktailData?.aName,
                CocktailGroup.GROUP_B.rawValue, talkData.cocktailData?.bName,
                checkInGroup.rawValue
            )
            checkInSuccess()
            isChooseGroup = true
        }
    }

    private fun checkInSuccess() {
        // Passes no round, unlike the cache path, which hands the matching room the cached round.
        SparkChatMatchingRoomActivity.launch(context, talkData, null)
    }

    private fun tryToJoinCurrentTalkFromCache() {
        Log.d("SparkChatCheckIn", "TRYING TO JOIN BY CACHE $checkedIn")
        // Acts only when the cache says the user is checked in.
        if (checkedIn != CheckedInType.CHECKIN) {
            return
        }
        // Find current talk that is still on
        val talk = currentRound
        if (talk == null) {
            // Checked in but no round is cached: show the summary
            SparkChatSummaryActivity.launch(context, talkData)
            activity.finish()
            return
        }

        Log.d("SparkChatCheckIn", "CacheTalk state: match[${talk.msUntilStartMatch}] call[${talk.msUntilStartCall}] end[${talk.msUntilEndCall}] past[${talk.past}]")
        // The helper opens the matching room only when the round allows matching now and
        // SparkChatCache says this round may be matched. Otherwise the matching room is launched
        // with the round to wait on.
        val canJoinTalk = SparkChatCache.matchThisRound(meetingId, talk.roundId)
        if (talk.canStartMatching && canJoinTalk) {
            helper.openMatchingRoom(talk)
        } else { // Still have current talk
            SparkChatMatchingRoomActivity.launch(context, talkData, talk)
        }
    }

    companion object {
        /**
         * Companion fields, so each holds one value shared by every instance of this activity for
         * the life of the process.
         */
        internal var lastMatchingSession: Long = 0
        internal var lastRound = 0

        fun launch(context: Context, talkData: ConferenceTalkData, parentMeetingId: String? = null) {
            // Talks whose format is not COCKTAIL_HOUR get an error log and no page. A null
            // parentMeetingId is stored as a null extra, which onCreate turns into an empty
            // string.
            if (talkData.format != MeetingFormatType.COCKTAIL_HOUR) {
                Log.e("SparkChatCheckIn", "Talk data format is not SparkChat: ${talkData.format}")
                return
            }
            Log.d("SparkChatCheckIn", "Launching SparkChat page for: $talkData")
            val intent = Intent(context, SparkChatCheckInActivity::class.java)
            intent.putExtra("ConferenceTalkDataExtraId", talkData)
            intent.putExtra("parent meeting id", parentMeetingId)
            context.startActivity(intent)
        }
    }
}
