package com.aldevik.tribe.ui.sparkchat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.Store
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.waitUntil
import android.os.Looper
import android.view.View
import com.aldevik.tribe.ui.profile.attendeeprofile.AttendeeProfileFragment
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatActivity
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        // Activities are contexts with a display, as on a device (EndCallDialog sizes itself to it).
        System.setProperty("robolectric.createActivityContexts", "true")
        shadowOf(appCtx as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        me = TestBackend.signIn("Mia")
        other = TestBackend.user("Omar")
    }

    /** A party in a conference both attend, open for check-in; its first round starts [roundIn] seconds from now. */
    private fun party(matchingType: String = "ONE_GROUP", roundIn: Int = 20): ConferenceTalkData {
        val now = store.now().toInt()
        synchronized(store) {
            conference = store.createConference(TestBackend.user("Olga"), "Expo", "All day", now - 3600, now + 86400, "UTC", null)
            party = store.createMeeting(conference, "Cocktail Party", "COCKTAIL_HOUR", now - 10, now + 3600, null)
            party.matchingType = matchingType; party.groupAName = "Founders"; party.groupBName = "Investors"
            party.initialGap = 10 + roundIn
            store.register(conference, me, null); store.register(conference, other, null)
        }
        GraphqlMyConferenceList().getConferenceDetails(conference.id) { UserStorage.setCurrentConference(it) }
        var talk: ConferenceTalkData? = null
        GraphqlConferenceAgenda.queryAgendaData(conference.id) { list -> list?.firstOrNull()?.let { talk = it.basicData() } }
        waitUntil { talk != null && UserStorage.currentConference?.id == conference.id.toString() }
        assertEquals(MeetingFormatType.COCKTAIL_HOUR, talk!!.format)
        return talk!!
    }

    private inline fun <reified T : Activity> next(from: Activity): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun introPagesFollowTheSwipes() {
        val intro = Robolectric.buildActivity(SparkChatIntroActivity::class.java,
            Intent(appCtx, SparkChatIntroActivity::class.java).putExtra(KEY_CONFERENCE_ID, "7")).setup().get()
        val pager = intro.findViewById<ViewPager>(R.id.chat_intro_view_pager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(intro.getString(R.string.cocktail_intro_subtitle_page1), intro.page1.findViewById<TextView>(R.id.spark_chat_intro_sub_title).text.toString())
        pager.currentItem = 2
        assertEquals(intro.getColor(R.color.white), (intro.findViewById<android.view.View>(R.id.spark_chat_intro_page_indicator3).background as android.graphics.drawable.ColorDrawable).color)
    }

    @Test
    fun checkInCountsAttendeesAndOpensTheMatchingRoom() {
        val talk = party()
        synchronized(store) { store.live.checkIn(party, other, true, null) }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        SparkChatCheckInActivity.launch(home, talk)
        val checkIn = next<SparkChatCheckInActivity>(home)
        waitUntil { checkIn.findViewById<TextView>(R.id.sparkChatCheckInCount).text.isNotEmpty() }
        assertEquals(checkIn.getString(R.string.cocktail_checkin_attendee_count, 2), checkIn.findViewById<TextView>(R.id.sparkChatCheckInCount).text.toString())
        checkIn.findViewById<Button>(R.id.sparkChatCheckInButton).performClick()
        waitUntil { shadowOf(checkIn).peekNextStartedActivity() != null }
        assertTrue(store.live.presence(party.id, me.id, false).checkedIn)
        next<SparkChatMatchingRoomActivity>(checkIn)
    }

    @Test
    fun matchedPairMeetsOnAVideoCallUntilHangUp() {
        val talk = party(roundIn = 20)
        synchronized(store) { store.live.checkIn(party, other, true, null); store.live.checkIn(party, me, true, null) }
        val match = store.live.match(party, 1, me.id)!!
        val peer = RtcEngine.create(appCtx, "", object : IRtcEngineEventHandler() {})
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        SparkChatMatchingRoomActivity.launch(home, talk, null)
        val room = next<SparkChatMatchingRoomActivity>(home)
        waitUntil { room.supportFragmentManager.fragments.any { it is AttendeeProfileFragment } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        val call = next<VideoChatActivity>(room)
        peer.joinChannel(null, match.channel, null, other.id)
        waitUntil { match.callStarted != null }
        call.findViewById<View>(R.id.sparkChatEndCallButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirm).performClick()
        waitUntil { match.callEnded != null && call.isFinishing }
        next<SparkChatMatchingRoomActivity>(call)
    }
}
