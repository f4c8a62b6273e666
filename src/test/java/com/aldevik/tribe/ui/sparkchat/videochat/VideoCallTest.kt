package com.aldevik.tribe.ui.sparkchat.videochat

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import backend.Live
import backend.Store
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.MainApplication
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.box
import com.aldevik.tribe.tap
import com.aldevik.tribe.chat.MyFirebaseMessagingService
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.graphql.GraphqlVideoChat
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity
import com.aldevik.tribe.answered
import com.aldevik.tribe.ui.profile.attendeeprofile.VideoChatRequestBottomFragment
import com.aldevik.tribe.ui.talk.above
import com.aldevik.tribe.ui.talk.onScreen
import com.aldevik.tribe.waitUntil
import com.google.firebase.messaging.RemoteMessage
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import splitties.init.appCtx
import java.time.Duration

/** 1:1 video calls between two attendees of one conference: calling from a profile, the incoming call, answer, decline, hang up. */
@RunWith(RobolectricTestRunner::class)
class VideoCallTest {

    private val store get() = TestBackend.store
    private lateinit var me: Store.User
    private lateinit var other: Store.User
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun signIn() {
        TestBackend.server
        System.setProperty("robolectric.createActivityContexts", "true")
        shadowOf(appCtx as Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        me = TestBackend.signIn("Mia")
        other = TestBackend.user("Omar")
        val conference = synchronized(store) {
            val now = store.now().toInt()
            store.createConference(TestBackend.user("Olga"), "Expo", "All day", now - 3600, now + 86400, "UTC", null).also {
                store.register(it, me, null); store.register(it, other, null)
            }
        }
        GraphqlMyConferenceList().getConferenceDetails(conference.id) { UserStorage.setCurrentConference(it) }
        waitUntil { UserStorage.currentConference?.id == conference.id.toString() }
    }

    @After
    fun closeAll() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    /** Runs [block] with the app in the foreground or not, as the process lifecycle tells MainApplication. */
    private fun inForeground(yes: Boolean, block: () -> Unit) {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val before = process.currentState
        process.currentState = if (yes) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
        try { block() } finally { process.currentState = before }
    }

    private fun profileOf(user: Store.User) = open(ConferenceProfileActivity::class.java, Intent(appCtx, ConferenceProfileActivity::class.java)
        .putExtra("userProfileIdExtra", user.id.toString()).putExtra("user_rid", user.rid))

    private fun startedCall(): Intent? = shadowOf(appCtx as Application).peekNextStartedActivity()
        ?.takeIf { it.component?.className == VideoChatActivity::class.java.name }

    /** Omar calls Mia; the call as Mia's device reads it. */
    private fun incomingCall(): Pair<Live.Call, VideoCallFragmentParcelable> {
        val call = synchronized(store) { store.live.makeCall(other, me, "Got a minute?") }
        var info: VideoCallFragmentParcelable? = null
        GraphqlVideoChat.queryVideoCall(call.id) { info = VideoCallFragmentParcelable.getVideoCallFragmentParcelableFrom(it.getOrThrow()) }
        waitUntil { info != null }
        return call to info!!
    }

    /** Mia answers Omar's call in the incoming-call dialog; the call screen that opens. */
    private fun answeredCall(): Pair<Live.Call, VideoChatActivity> {
        val (call, info) = incomingCall()
        open(Activity::class.java, Intent(appCtx, Activity::class.java))
        (appCtx as MainApplication).showIncomingCallDialog(info, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.acceptCallImage).performClick()
        waitUntil { startedCall() != null }
        return call to open(VideoChatActivity::class.java, shadowOf(appCtx as Application).nextStartedActivity)
    }

    /**
     * At 320 x 640 the request sheet reads its close image, the message field over its count, then Cancel | Send request
     * side by side (a tap on Cancel closes it); the end-call dialog reads its title, its content, then Cancel | Confirm
     * side by side; a tap on Confirm hangs up.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun callFromAProfileRingsTheCalleeAndHangsUp() {
        val profile = profileOf(other)
        val button = profile.findViewById<TextView>(R.id.videoChatButton)
        waitUntil { button.visibility == View.VISIBLE } // Omar attends the same conference
        fun requestSheet(): View? = profile.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it is VideoChatRequestBottomFragment }?.view
        button.performClick()
        waitUntil { requestSheet() != null }
        var sheet = requestSheet()!!
        val (close, message, count, noCall, send) = listOf(R.id.iconDown, R.id.messageSendContent, R.id.textCount, R.id.cancel, R.id.sendRequest)
            .map { sheet.findViewById<View>(it) }
        assertTrue(listOf(close, message, count, noCall, send).all(::onScreen) && above(close, message) && above(message, count) && above(count, noCall))
        assertTrue(box(noCall).top == box(send).top && box(noCall).right <= box(send).left && (message as TextView).hint.isNotEmpty())
        tap(noCall)
        waitUntil { requestSheet() == null }
        button.performClick()
        waitUntil { requestSheet() != null }
        sheet = requestSheet()!!
        sheet.findViewById<EditText>(R.id.messageSendContent).setText("Coffee chat?")
        tap(sheet.findViewById(R.id.sendRequest))
        waitUntil { startedCall() != null }
        val call = store.live.call(startedCall()!!.getParcelableExtra<VideoChatVo>("videochatvo")!!.videoCallId)
        assertEquals(listOf(me.id, other.id, "DIALING", "Coffee chat?"), listOf(call.caller, call.callee, call.status, call.message))

        val screen = open(VideoChatActivity::class.java, shadowOf(appCtx as Application).nextStartedActivity)
        waitUntil { screen.findViewById<View>(R.id.sparkChatEndCallButton) != null }
        tap(screen.findViewById(R.id.sparkChatEndCallButton))
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        val (title, content, cancel, confirm) = listOf(R.id.title, R.id.content, R.id.cancel, R.id.confirm).map { box(dialog.findViewById(it)) }
        assertTrue(title.height() > 0 && title.bottom <= content.top && content.height() > 0 && content.bottom <= cancel.top)
        assertTrue(cancel.top == confirm.top && cancel.width() > 0 && cancel.right <= confirm.left && confirm.right <= dialog.window!!.decorView.width)
        tap(dialog.findViewById(R.id.confirm))
        waitUntil { call.status == "ENDED" && screen.isFinishing }
    }

    /** Someone who doesn't attend the current conference is offered no call. */
    @Test
    fun noCallOfferedToSomeoneOutsideTheConference() {
        val profile = profileOf(TestBackend.user("Nia"))
        waitUntil { profile.findViewById<TextView>(R.id.profile_detail_name).text.toString() == "Nia Tester" } // loaded; availability asked
        val asked = System.currentTimeMillis()
        waitUntil { System.currentTimeMillis() > asked + 1500 } // and answered
        assertEquals(View.GONE, profile.findViewById<TextView>(R.id.videoChatButton).visibility)
    }

    @Test
    fun callPushInTheBackgroundShowsANotificationWhoseAnswerOpensTheCall() {
        val call = synchronized(store) { store.live.makeCall(other, me, "Got a minute?") }
        inForeground(false) {
            Robolectric.setupService(MyFirebaseMessagingService::class.java)
                .onMessageReceived(RemoteMessage.Builder("app@fcm").addData("videoCallID", call.id).build())
        }
        val notifications = shadowOf(appCtx.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Got a minute?", shown.extras.getCharSequence("android.text").toString())
        assertEquals(call.id, shadowOf(shown.contentIntent).savedIntent.getStringExtra("videoCallID")) // a tap: HomeActivity asks for it
        shown.actions.single().actionIntent.send()
        waitUntil { startedCall() != null }
        assertEquals("CONNECTED", call.status)
    }

    @Test
    fun callPushInTheForegroundShowsNoNotification() {
        val call = synchronized(store) { store.live.makeCall(other, me, "Got a minute?") }
        inForeground(true) {
            Robolectric.setupService(MyFirebaseMessagingService::class.java)
                .onMessageReceived(RemoteMessage.Builder("app@fcm").addData("videoCallID", call.id).build())
        }
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(appCtx.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun incomingCallDialogAnswersTheCall() {
        val (call, info) = incomingCall()
        open(Activity::class.java, Intent(appCtx, Activity::class.java))
        (appCtx as MainApplication).showIncomingCallDialog(info, 0)
        val dialog = ShadowDialog.getLatestDialog() as IncomingCallDialog
        assertEquals("Got a minute?", dialog.findViewById<TextView>(R.id.requestMessage).text.toString())
        dialog.findViewById<View>(R.id.acceptCallImage).performClick()
        waitUntil { startedCall() != null }
        assertEquals("CONNECTED", call.status)
        assertTrue(!dialog.isShowing)
    }

    /** At 320 x 640 the incoming call reads as it comes in: who calls and their message, then Decline and Answer side by side. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun incomingCallDialogReadsWhoCallsThenDeclineAndAnswer() {
        val (_, info) = incomingCall()
        open(Activity::class.java, Intent(appCtx, Activity::class.java))
        (appCtx as MainApplication).showIncomingCallDialog(info, 0)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        val (photo, name, headline, message) = listOf(R.id.callingRemainProgressbar, R.id.nameOfCaller, R.id.headline_text, R.id.requestMessage)
            .map { box(dialog.findViewById(it)) }
        val (decline, answer) = listOf(R.id.refuseVideoCalling, R.id.acceptCallImage).map { box(dialog.findViewById(it)) }
        assertTrue(dialog.window!!.decorView.width >= 240)
        assertTrue(photo.bottom <= name.top && name.bottom <= headline.top && headline.bottom <= message.top && message.bottom <= decline.top)
        assertTrue(decline.top == answer.top && decline.right <= answer.left)
    }

    @Test
    fun declineInTheIncomingCallDialogEndsTheCall() {
        val (call, info) = incomingCall()
        open(Activity::class.java, Intent(appCtx, Activity::class.java))
        (appCtx as MainApplication).showIncomingCallDialog(info, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.refuseVideoCalling).performClick()
        waitUntil { call.status == "ENDED" }
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    /** An answered call runs on what is left of a call's length (the call's durationSeconds), not ending as it opens. */
    @Test
    fun answeredCallRunsOnTheTimeLeft() {
        val (call, screen) = answeredCall()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { answered() }
        assertEquals("CONNECTED", call.status)
        assertFalse(screen.isFinishing)
        assertTrue(screen.findViewById<TextView>(R.id.timeRemain).text.startsWith("9:")) // of 10 minutes
    }

    /** The call screen lists both sides, each tile with a height: the other's shows who it is. */
    @Test
    fun callScreenListsBothSides() {
        val (call, screen) = answeredCall()
        RtcEngine.create(appCtx, "", object : IRtcEngineEventHandler() {}).joinChannel(null, "videocall-${call.id}", null, other.id)
        val grid = screen.findViewById<RecyclerView>(R.id.videoGridWindow)
        waitUntil { grid.childCount == 2 }
        assertTrue((0 until 2).all { grid.getChildAt(it).height > 0 })
        assertEquals("Omar Tester", grid.findViewById<TextView>(R.id.sparkChatCallUserName).text.toString())
    }

    /** At 320 x 640 the call screen reads top to bottom: the time left, both sides, then Mic, End and Video in one row. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun callScreenShowsTheTimeBothSidesAndItsControlsInARowAtTheBottom() {
        val (call, screen) = answeredCall()
        RtcEngine.create(appCtx, "", object : IRtcEngineEventHandler() {}).joinChannel(null, "videocall-${call.id}", null, other.id)
        val grid = screen.findViewById<RecyclerView>(R.id.videoGridWindow)
        waitUntil { grid.childCount == 2 }
        val time = box(screen.findViewById(R.id.timeRemain))
        val tiles = (0 until 2).map { box(grid.getChildAt(it)) }
        val buttons = listOf(R.id.sparkChatCallMuteButton, R.id.sparkChatEndCallButton, R.id.sparkChatCallSpeakerButton).map { box(screen.findViewById(it)) }
        assertTrue((listOf(time) + tiles + buttons).all { !it.isEmpty && Rect(0, 0, 320, 640).contains(it) })
        assertTrue(time.bottom < tiles[0].centerY() && buttons.all { it.top > tiles[1].centerY() })
        assertTrue(buttons.map { it.centerY() }.distinct().size == 1 && buttons.zipWithNext().all { (a, b) -> a.right <= b.left })
    }

    /** A call made to Mia while she has the app open shows the incoming-call dialog over it. */
    @Test
    fun callWhileTheAppIsOpenShowsTheIncomingCallDialog() = inForeground(true) {
        open(HomeActivity::class.java, Intent(appCtx, HomeActivity::class.java))
        waitUntil { store.bus.subscribers("videoCallCreated:${me.id}") == 1 }
        synchronized(store) { store.live.makeCall(other, me, "Got a minute?") }
        waitUntil { ShadowDialog.getLatestDialog() is IncomingCallDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Omar Tester", dialog.findViewById<TextView>(R.id.nameOfCaller).text.toString())
    }

    /** Answering a call the caller has already hung up fails on the server, and no call screen opens. */
    @Test
    fun answeringAnEndedCallOpensNothing() {
        val (call, info) = incomingCall()
        synchronized(store) { store.live.moveCall(call, other, "hangUp") }
        open(Activity::class.java, Intent(appCtx, Activity::class.java))
        (appCtx as MainApplication).showIncomingCallDialog(info, 0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.acceptCallImage).performClick()
        val asked = System.currentTimeMillis()
        waitUntil { System.currentTimeMillis() > asked + 1500 } // the answer's reply, a refusal, has come back
        assertNull(startedCall())
        assertEquals("ENDED", call.status)
    }
}
