package com.aldevik.tribe.ui.sparkchat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.Store
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.ui.talk.onScreen
import com.apollographql.apollo.subscription.SubscriptionManagerState
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import android.os.Looper
import android.view.View
import com.aldevik.tribe.ui.profile.attendeeprofile.AttendeeProfileFragment
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatActivity
import com.aldevik.tribe.widget.CheckableTextView
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.time.Clock
import com.aldevik.tribe.chat.GetStreamManager
import android.widget.Switch
import android.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.aldevik.tribe.ui.sparkchat.videochat.LIVE_BUS_COCK_TAIL_FINISH
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.After
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowChoreographer
import androidx.fragment.app.DialogFragment
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.aldevik.tribe.box
import com.aldevik.tribe.followShownAfter
import com.aldevik.tribe.holds
import com.aldevik.tribe.readDown
import com.aldevik.tribe.tap
import org.robolectric.Shadows.shadowOf
import splitties.init.appCtx

/** The spark chat (cocktail party) jobs, from the screens the user opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SparkChatTest {

    private val store get() = TestBackend.store
    private lateinit var me: Store.User
    private lateinit var other: Store.User
    private lateinit var conference: Store.Conference
    private lateinit var party: Store.Meeting

    @Before
    fun signIn() {
        TestBackend.server
        if (System.getProperty("sc.debug") != null) org.robolectric.shadows.ShadowLog.stream = System.out //DEBUG
        // Activities are contexts with a display, as on a device (EndCallDialog sizes itself to it).
        System.setProperty("robolectric.createActivityContexts", "true")
        // The rooms' endless spin animations would otherwise move the clock on by each frame they post; it moves
        // with real time in waitUntil below, as the rooms' timers and server time do.
        ShadowChoreographer.setPaused(true)
        shadowOf(appCtx as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        me = TestBackend.signIn("Mia")
        // A device runs each test's app in a new process: no subscription socket is left from an earlier test's user.
        GraphQLClient.get().run {
            disableSubscriptions(); waitUntil { subscriptionManagerState == SubscriptionManagerState.STOPPED }
            enableSubscriptions(); waitUntil { subscriptionManagerState == SubscriptionManagerState.DISCONNECTED }
        }
        GetStreamManager.instance // the chat client HomeActivity builds at the app's start
        other = TestBackend.user("Omar")
    }

    /** Runs the main looper, its clock moving with real time, until [done] holds. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(appCtx, cls)): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    /** Each test's screens close, stopping their timers and subscriptions, and the server's clock is real again. */
    @After
    fun closeAll() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        store.setClock(Clock.systemUTC())
    }

    /** A party in a conference both attend, open for check-in since [startedAgo] seconds; its first round starts [roundIn] seconds from now. */
    private fun party(matchingType: String = "ONE_GROUP", roundIn: Int = 20, startedAgo: Int = 10, then: () -> Unit = {}): ConferenceTalkData {
        val now = store.now().toInt()
        synchronized(store) {
            conference = store.createConference(TestBackend.user("Olga"), "Expo", "All day", now - 3600, now + 86400, "UTC", null)
            party = store.createMeeting(conference, "Cocktail Party", "COCKTAIL_HOUR", now - startedAgo, now - startedAgo + 1200, null)
            party.matchingType = matchingType; party.groupAName = "Founders"; party.groupBName = "Investors"
            party.initialGap = startedAgo + roundIn
            store.register(conference, me, null); store.register(conference, other, null)
            then() // before the server's clock tick sees the party
        }
        GraphqlMyConferenceList().getConferenceDetails(conference.id) { UserStorage.setCurrentConference(it) }
        var talk: ConferenceTalkData? = null
        GraphqlConferenceAgenda.queryAgendaData(conference.id) { list -> list?.firstOrNull()?.let { talk = it.basicData() } }
        waitUntil { talk != null && UserStorage.currentConference?.id == conference.id.toString() }
        assertEquals(MeetingFormatType.COCKTAIL_HOUR, talk!!.format)
        return talk!!
    }

    /** A party that ended an hour ago, where Mia and Omar met in the first round. */
    private fun pastParty(): ConferenceTalkData {
        return party(roundIn = -4790, startedAgo = 4800) {
            store.setTime(store.live.roundStart(party, 1).toLong())
            store.live.checkIn(party, other, true, null); store.live.checkIn(party, me, true, null)
            store.setClock(Clock.systemUTC()); store.live.tick()
        }
    }

    /** The summary of [pastParty], as the matching room opens it. */
    private fun pastPartysSummary(): SparkChatSummaryActivity {
        val home = open(Activity::class.java)
        SparkChatSummaryActivity.launch(home, pastParty())
        return next(home)
    }

    private fun matchingRoom(talk: ConferenceTalkData) =
        open(SparkChatMatchingRoomActivity::class.java, SparkChatMatchingRoomActivity.intent(appCtx, talk, null))

    private fun SparkChatMatchingRoomActivity.state() = findViewById<TextView>(R.id.sparkChatMatchingRoomDoNotLeave).text.toString()

    private inline fun <reified T : Activity> next(from: Activity): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        return open(T::class.java, intent)
    }

    @Test
    fun introPagesFollowTheSwipes() {
        val intro = open(SparkChatIntroActivity::class.java, Intent(appCtx, SparkChatIntroActivity::class.java).putExtra(KEY_CONFERENCE_ID, "7"))
        val pager = intro.findViewById<ViewPager>(R.id.chat_intro_view_pager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(intro.getString(R.string.cocktail_intro_subtitle_page1), intro.page1.findViewById<TextView>(R.id.spark_chat_intro_sub_title).text.toString())
        pager.currentItem = 2
        assertEquals(intro.getColor(R.color.white), (intro.findViewById<android.view.View>(R.id.spark_chat_intro_page_indicator3).background as android.graphics.drawable.ColorDrawable).color)
    }

    /** At 320 x 640 check-in reads cover, title, date, time, intro (Intro beside it), count, the video switch beside its label, then Check in. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun checkInCountsAttendeesAndOpensTheMatchingRoom() {
        val talk = party()
        synchronized(store) { store.live.checkIn(party, other, true, null) }
        val home = open(Activity::class.java)
        SparkChatCheckInActivity.launch(home, talk)
        val checkIn = next<SparkChatCheckInActivity>(home)
        waitUntil { checkIn.findViewById<TextView>(R.id.sparkChatCheckInCount).text.isNotEmpty() && checkIn.findViewById<Switch>(R.id.slideSwitch).width > 0 } // shown and laid out
        assertEquals(checkIn.getString(R.string.cocktail_checkin_attendee_count, 2), checkIn.findViewById<TextView>(R.id.sparkChatCheckInCount).text.toString())
        val at = { id: Int -> box(checkIn.findViewById(id)) }
        val ids = intArrayOf(R.id.sparkChatCoverImage, R.id.sparkChatTitle, R.id.sparkChatDate, R.id.sparkChatTime, R.id.sparkChatIntro,
            R.id.sparkChatCheckInCount, R.id.slideSwitch, R.id.sparkChatCheckInButton)
        val down = ids.map(at)
        val (icon, label) = listOf(R.id.sparkChatIntroIcon, R.id.enableVideoChatBtn).map(at)
        assertTrue(readDown(checkIn.window.decorView, *ids) && listOf(R.id.sparkChatIntroIcon, R.id.enableVideoChatBtn).all { onScreen(checkIn.findViewById(it)) })
        assertTrue(down[4].right <= icon.left && label.right <= down[6].left && label.centerY() in down[6].top..down[6].bottom)
        tap(checkIn.findViewById(R.id.slideSwitch)) // without video
        tap(checkIn.findViewById(R.id.sparkChatCheckInButton))
        waitUntil { shadowOf(checkIn).peekNextStartedActivity() != null && UserStorage.getRoundInRoundTime() == party.keepMatching * 1000 }
        store.live.presence(party.id, me.id, false).let { assertTrue(it.checkedIn && !it.videoEnabled) }
        next<SparkChatMatchingRoomActivity>(checkIn)
    }

    /** At 320 x 640 each group's row holds its name and mark, and a tap on the row picks the group. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun twoGroupPartyAsksForTheGroupRoleAtCheckIn() {
        val talk = party("TWO_GROUPS")
        val home = open(Activity::class.java)
        SparkChatCheckInActivity.launch(home, talk)
        val checkIn = next<SparkChatCheckInActivity>(home)
        waitUntil { checkIn.findViewById<Switch>(R.id.slideSwitch).visibility == View.VISIBLE }
        checkIn.findViewById<Button>(R.id.sparkChatCheckInButton).performClick()
        waitUntil { (checkIn.supportFragmentManager.findFragmentByTag("SparkChatGroupRoleFragment") as DialogFragment?)?.dialog?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the sheet's first frame, then its show listener
        val role = checkIn.supportFragmentManager.findFragmentByTag("SparkChatGroupRoleFragment")!!.requireView()
        assertEquals("Investors", role.findViewById<TextView>(R.id.sparkChatGroupRoleOptionBText).text.toString())
        val groupB = role.findViewById<View>(R.id.sparkChatGroupRoleOptionBContainer)
        waitUntil { box(role).top == 0 } // the sheet has slid up
        assertTrue(holds(groupB, R.id.sparkChatGroupRoleOptionBText, R.id.sparkChatGroupRoleOptionBCheck))
        tap(groupB)
        waitUntil { role.findViewById<View>(R.id.sparkChatGroupRoleOptionBCheck).isShown }
        tap(role.findViewById(R.id.sparkChatGroupRoleConfirmButton))
        waitUntil { shadowOf(checkIn).peekNextStartedActivity() != null }
        assertEquals("GROUP_B", store.live.presence(party.id, me.id, false).group)
        assertEquals("GROUP_B", UserStorage.groupChoose)
        next<SparkChatMatchingRoomActivity>(checkIn)
    }

    /** The group sheet, recreated with its page (a turn of the device, a restart), still checks the user in to the group picked. */
    @Test
    fun theGroupSheetRecreatedWithItsPageStillChecksInToTheGroup() {
        val home = open(Activity::class.java)
        SparkChatCheckInActivity.launch(home, party("TWO_GROUPS"))
        val before = next<SparkChatCheckInActivity>(home)
        waitUntil { before.findViewById<Switch>(R.id.slideSwitch).visibility == View.VISIBLE }
        before.findViewById<Button>(R.id.sparkChatCheckInButton).performClick()
        waitUntil { (before.supportFragmentManager.findFragmentByTag("SparkChatGroupRoleFragment") as DialogFragment?)?.dialog?.isShowing == true }
        val state = Bundle().also { opened.last().pause().stop().saveInstanceState(it).destroy() }
        val checkIn = Robolectric.buildActivity(SparkChatCheckInActivity::class.java, before.intent).also { opened += it }.setup(state).get()
        waitUntil { (checkIn.supportFragmentManager.findFragmentByTag("SparkChatGroupRoleFragment") as DialogFragment?)?.dialog?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the sheet's show listener
        val role = checkIn.supportFragmentManager.findFragmentByTag("SparkChatGroupRoleFragment")!!.requireView()
        role.findViewById<View>(R.id.sparkChatGroupRoleOptionAContainer).performClick()
        role.findViewById<View>(R.id.sparkChatGroupRoleConfirmButton).performClick()
        waitUntil { store.live.presence(party.id, me.id, false)?.group == "GROUP_A" }
    }

    @Test
    fun waitingRoomShowsWhoIsHereUntilCheckOut() {
        val talk = party(roundIn = 120)
        synchronized(store) { store.live.checkIn(party, other, true, null); store.live.checkIn(party, me, true, null) }
        val room = open(SparkChatWaitingRoomActivity::class.java, SparkChatWaitingRoomActivity.intent(appCtx, talk, null))
        val cards = room.findViewById<ViewPager2>(R.id.person_info_viewpage)
        waitUntil { cards.adapter?.itemCount == 1 && store.bus.subscribers("checkedIn:${party.id}") > 0 }
        synchronized(store) { store.live.checkIn(party, TestBackend.user("Nia"), true, null) }
        waitUntil { cards.adapter?.itemCount == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)) // the presence beat's spread
        var card: SparkChatWaitingAdapter.BaseViewHolder? = null // laid out again after any change to the list
        waitUntil { card = (cards.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) as SparkChatWaitingAdapter.BaseViewHolder?; card != null }
        val omar = card!!
        assertEquals("Omar Tester", omar.nameOfTalker.text.toString())
        omar.waitingSayHiBtn.performClick()
        waitUntil { store.saidHiTime(me.id, other.id) != null && store.live.presence(party.id, me.id, false).lastSeen > 0 }
        room.findViewById<View>(R.id.sparkChatCheckOutButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { !store.live.presence(party.id, me.id, false).checkedIn }
        assertTrue(room.isFinishing)
    }

    /**
     * Hung up once the call's last 30 seconds are told, the matching room, at 320 x 640, asks to thank the organizer, then
     * offers Say thanks, which a tap sends.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun matchedPairMeetsOnAVideoCallUntilHangUp() {
        val talk = party(roundIn = 20)
        synchronized(store) { store.live.checkIn(party, other, true, null); store.live.checkIn(party, me, true, null) }
        val match = store.live.match(party, 1, me.id)!!
        val peer = RtcEngine.create(appCtx, "", object : IRtcEngineEventHandler() {})
        val home = open(Activity::class.java)
        SparkChatMatchingRoomActivity.launch(home, talk, null)
        val room = next<SparkChatMatchingRoomActivity>(home)
        waitUntil { room.supportFragmentManager.fragments.any { it is AttendeeProfileFragment } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        val call = next<VideoChatActivity>(room)
        peer.joinChannel(null, match.channel, null, other.id)
        waitUntil { match.callStarted != null }
        // The call's count-down runs on to its last 30 seconds, whose warning keeps the party as one met at.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); UserStorage.matchedMeet.isNotEmpty() }
        call.findViewById<View>(R.id.sparkChatEndCallButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirm).performClick()
        waitUntil { match.callEnded != null && call.isFinishing }
        val back = next<SparkChatMatchingRoomActivity>(call)
        var thanks: View? = null
        waitUntil { // the sheet has slid up, its words laid out
            thanks = back.supportFragmentManager.fragments.filterIsInstance<LiteSayThanksDialog>().firstOrNull()?.view
            thanks?.let { box(it).top == 0 && it.findViewById<View>(R.id.content).width > 0 } == true
        }
        assertTrue(readDown(thanks!!, R.id.content, R.id.btnsaythanks))
        tap(thanks!!.findViewById(R.id.btnsaythanks))
        waitUntil { me.id in store.conference(conference.id.toString())!!.thanks }
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun summaryShowsWhoWasMetToFollowRateShareAndThank() {
        val summary = pastPartysSummary()
        val list = summary.findViewById<RecyclerView>(R.id.spark_chat_summary_user_list)
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(summary.resources.getQuantityString(R.plurals.cocktail_summary_match_count_text, 1, 1),
            summary.findViewById<TextView>(R.id.spark_chat_summary_match_count).text.toString())
        val omar = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Omar Tester", omar.findViewById<TextView>(R.id.user_list_item_title).text.toString())
        omar.findViewById<View>(R.id.text_follow).performClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.spark_chat_summary_feedback_good_button).performClick()
        waitUntil { store.followedTime(me.id, other.id) != null && store.live.enjoy(party, me)?.get("enjoy") == true }

        waitUntil { (summary.supportFragmentManager.findFragmentByTag("SayThankDialog") as SayThankDialog?)?.view?.isLaidOut == true }
        val thank = summary.supportFragmentManager.findFragmentByTag("SayThankDialog")!!.requireView().findViewById<TextView>(R.id.saythanks)
        tap(thank)
        waitUntil { me.id in conference.thanks && thank.text == summary.getString(R.string.cocktail_say_thanks_description) }

        summary.findViewById<View>(R.id.shareExperience).performClick()
        waitUntil { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.findViewById<View>(R.id.shareCardBtn)?.isLaidOut == true }
        // Share shows its word, and a tap on it shares the party's link.
        val share = ShadowDialog.getLatestDialog().findViewById<View>(R.id.shareCardBtn)
        val word = (share as android.view.ViewGroup).getChildAt(0) as TextView
        assertTrue(holds(share) && word.isShown && word.text == summary.getString(R.string.label_share))
        tap(share)
        waitUntil { shadowOf(summary).peekNextStartedActivity() != null }
        val shared = shadowOf(summary).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(store.live.groupfie(party, me)["shareURL"] as String))
    }

    /** The summary's follow button shows the follow, and the unfollow. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun summaryFollowButtonShowsTheFollow() {
        val summary = pastPartysSummary()
        val list = summary.findViewById<RecyclerView>(R.id.spark_chat_summary_user_list)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val follow = row.findViewById<CheckableTextView>(R.id.text_follow)
        assertTrue(followShownAfter(row, R.id.user_list_item_title))
        tap(follow)
        waitUntil { store.followedTime(me.id, other.id) != null && follow.isChecked }
        follow.performClick() // unfollowing asks first
        waitUntil { (summary.supportFragmentManager.findFragmentByTag("UnFollowBottomDialogFragment") as DialogFragment?)?.dialog?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the sheet's first frame, then its show listener
        summary.supportFragmentManager.findFragmentByTag("UnFollowBottomDialogFragment")!!.requireView()
            .findViewById<View>(R.id.confirm_button_unfollow).performClick()
        waitUntil { store.followedTime(me.id, other.id) == null && !follow.isChecked }
    }

    /** At 320 x 640 the summary's rating reads its question over Good and Bad side by side; an answer puts the check and thanks in their place. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun summaryRatingReadsItsQuestionThenGoodAndBadThenThanks() {
        val summary = pastPartysSummary()
        val list = summary.findViewById<RecyclerView>(R.id.spark_chat_summary_user_list)
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        val (question, good, bad, check, thanks) = listOf(R.id.spark_chat_summary_feedback_text, R.id.spark_chat_summary_feedback_good_button,
            R.id.spark_chat_summary_feedback_bad_button, R.id.spark_chat_summary_feedback_check, R.id.spark_chat_summary_feedback_thank_you)
            .map { list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(it) }
        assertEquals(summary.getString(R.string.spark_chat_summary_feedback_question), (question as TextView).text.toString())
        assertTrue(box(question).bottom <= box(good).top && box(good).top == box(bad).top && box(good).right <= box(bad).left)
        assertTrue(listOf(good, bad).all { it.width > 0 && it.background != null } && !check.isShown && !thanks.isShown)

        tap(bad)
        waitUntil { store.live.enjoy(party, me)?.get("enjoy") == false && check.isShown && check.height > 0 }
        assertTrue(!good.isShown && !bad.isShown && box(question).bottom <= box(check).top && box(check).bottom <= box(thanks).top)
        assertEquals(summary.getString(R.string.feedback_submit_success), (thanks as TextView).text.toString())
    }

    /** The matching room, opened as a call ends once the party's last round is over, goes on to the summary. */
    @Test
    fun matchingRoomAfterTheLastRoundOpensTheSummary() {
        val talk = party(roundIn = -4790, startedAgo = 4800) { store.live.checkIn(party, me, true, null) }
        val room = matchingRoom(talk)
        waitUntil { shadowOf(room).peekNextStartedActivity() != null }
        assertEquals(SparkChatSummaryActivity::class.java.name, shadowOf(room).nextStartedActivity.component?.className)
        assertTrue(room.isFinishing)
    }

    /** Before the party starts, the matching room waits for round 1. */
    @Test
    fun matchingRoomBeforeThePartyWaitsForRoundOne() {
        val talk = party(roundIn = 70, startedAgo = -10)
        val room = matchingRoom(talk)
        waitUntil { room.state() == room.getString(R.string.cocktail_waiting) }
        assertTrue(!room.isFinishing)
    }

    /** Alone in the room when the round stops matching: no match is available, and the room waits for the next round. */
    @Test
    fun noOneToMatchWhenTheRoundStopsMatching() {
        UserStorage.setRoundInRoundTime(30) // the timeline's keepMatching, as check-in stores it
        val talk = party(roundIn = -265, startedAgo = 300) // round 1 matches for 5 more seconds
        synchronized(store) { store.live.checkIn(party, me, true, null) }
        val room = matchingRoom(talk)
        waitUntil { room.state() == room.getString(R.string.cocktail_round_waiting) }
        waitUntil { ShadowToast.getTextOfLatestToast() == room.getString(R.string.cocktail_match_unavailable) }
        assertEquals(room.getString(R.string.cocktail_wating_waiting), room.state())
    }

    /** A match made more than 240 s before the room asks for it is left unshown. */
    @Test
    fun matchPastItsExpiryIsNotShown() {
        UserStorage.setRoundInRoundTime(30)
        val talk = party(roundIn = -250, startedAgo = 300) // 20 s of matching left in round 1
        synchronized(store) {
            store.setTime(store.live.roundStart(party, 1).toLong()) // paired as the round began
            store.live.checkIn(party, other, true, null); store.live.checkIn(party, me, true, null)
            store.setClock(Clock.systemUTC())
        }
        val room = matchingRoom(talk)
        waitUntil { room.state() == room.getString(R.string.cocktail_round_waiting) }
        assertTrue(store.live.match(party, 1, me.id) != null)
        val asked = System.currentTimeMillis()
        waitUntil { System.currentTimeMillis() > asked + 1500 } // the room's look for its match has its answer
        assertTrue(room.supportFragmentManager.fragments.none { it is AttendeeProfileFragment })
    }

    /** The call lasts until its round ends; the last round's start also tells the party's pages when it is over. */
    @Test
    fun callEndsWithItsRoundAndTheLastRoundEndsTheParty() {
        val talk = party(roundIn = 20)
        synchronized(store) { party.numberOfRounds = 2; store.live.checkIn(party, other, true, null); store.live.checkIn(party, me, true, null) }
        val finished = mutableListOf<Any?>()
        LiveEventBus.get<Any>(LIVE_BUS_COCK_TAIL_FINISH).observeForever { finished += it }
        val room = matchingRoom(talk)
        waitUntil { room.supportFragmentManager.fragments.any { it is AttendeeProfileFragment } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        val call = next<VideoChatActivity>(room)
        waitUntil { store.bus.subscribers("round:${party.id}") > 0 }
        store.advance(store.live.roundEnd(party, 1) - store.now() + 1) // round 2, the last, begins
        val sent = System.currentTimeMillis()
        waitUntil { System.currentTimeMillis() > sent + 2000 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(330))
        waitUntil { store.live.match(party, 1, me.id)!!.callEnded != null && call.isFinishing }
        assertEquals(listOf<Any?>(talk.id), finished)
        next<SparkChatMatchingRoomActivity>(call)
    }
}
