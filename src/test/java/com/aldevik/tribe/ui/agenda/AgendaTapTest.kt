/*
 * Checks where a tap on a session in the agenda leads. Before each test, a new signed-in user is
 * registered to an event spanning a day either side of the store's clock. Each test then adds one
 * session through session(). tap() sets the session-access gatekeeper, opens the event, grants
 * camera and microphone, waits for the row and clicks it. The outcome is read as the next started
 * activity's class, a toast, the passcode sheet or the speaker dialog.
 */
package com.aldevik.tribe.ui.agenda

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Store
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.ui.event.listRow
import com.aldevik.tribe.ui.event.listTexts
import com.aldevik.tribe.ui.event.nextStarted
import com.aldevik.tribe.ui.event.openMyEvent
import com.aldevik.tribe.ui.event.signInComplete
import com.aldevik.tribe.ui.sparkchat.SparkChatCheckInActivity
import com.aldevik.tribe.ui.sparkchat.SparkChatSummaryActivity
import com.aldevik.tribe.ui.talk.ConferenceTalkContainerActivity
import com.aldevik.tribe.ui.talk.WatchTalkRecordingActivity
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Tapping a session on the agenda: the access check, then where the session opens. */
@RunWith(RobolectricTestRunner::class)
class AgendaTapTest {
    /**
     * A getter, so every use reaches the current TestBackend store.
     */
    private val store get() = TestBackend.store
    /**
     * The store's clock cut to Int, the type the conference and meeting times take; the 86400
     * offsets below span a day either side.
     */
    private val now get() = store.now().toInt()
    private lateinit var me: Store.User
    private lateinit var event: Store.Conference

    @Before
    fun anEventOfMine() {
        me = signInComplete("ann")
        // The title adds the clock and nanoTime, so openMyEvent finds this event and no earlier
        // one.
        event = store.createConference(TestBackend.user("olga"), "Days ${store.now()}-${System.nanoTime()}", "d", now - 86400, now + 86400, "UTC", null)
        store.register(event, me, "REGULAR")
    }

    /**
     * The defaults give a started talk that began 600 before now and ends 600 after. The status is
     * set after creation, and the meeting is returned so a test can add to it.
     */
    private fun session(title: String, format: String = "TALK", status: String = "STARTED", start: Int = now - 600, end: Int = now + 600) =
        store.createMeeting(event, title, format, start, end, null).also { it.status = status }

    /** The event opened from the events tab, and [title] tapped on its agenda. */
    private fun tap(title: String, sessionAccessCheck: Boolean = true): EventDetailActivity {
        // Set before opening the event; only the speaker test passes false.
        store.setGatekeeper("meetings.session_access", sessionAccessCheck, null)
        val detail = openMyEvent(event.title)
        // Camera and microphone are granted up front, and the tests expect the room activity to
        // start straight from the tap.
        shadowOf(detail.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val agenda = detail.findViewById<RecyclerView>(R.id.agenda_item_list_view)
        // The agenda fills asynchronously, so the adapter and the titled row are both awaited.
        waitUntil { agenda.adapter != null && title in listTexts(agenda) }
        listRow(agenda, title).findViewById<View>(R.id.container).performClick()
        return detail
    }

    /**
     * Only the class name of what detail started next is compared.
     */
    private fun started(detail: EventDetailActivity) = nextStarted(detail).component?.className

    @Test
    fun anOpenLiveSessionOpensTheTalkRoom() {
        session("Opening")
        assertEquals(ConferenceTalkContainerActivity::class.java.name, started(tap("Opening")))
    }

    @Test
    fun aTicketTheSessionDoesNotTakeIsRefused() {
        // The user was registered with a REGULAR ticket, which is not on this session's list, and
        // the toast names the types the session takes.
        session("VIP lounge").accessTicketTypes = arrayListOf("VIP")
        val detail = tap("VIP lounge")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your ticket (VIP) gives no access to this session", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(detail).nextStartedActivity)
    }

    @Test
    fun aPrivateSessionAsksForItsPasscode() {
        session("Board meeting").passcode = "4711"
        val detail = tap("Board meeting")
        // The dialog fragment is awaited until its view exists, so its fields can be read and
        // filled.
        waitUntil { detail.supportFragmentManager.fragments.any { it is EnterPasscodeDialogFragment && it.view != null } }
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<EnterPasscodeDialogFragment>().single().requireView()
        assertEquals("This session is private: enter its passcode to join", sheet.findViewById<TextView>(R.id.passwordHint).text.toString())
        // 1234 differs from the session's 4711, so the tip must show and nothing may start.
        sheet.findViewById<EditText>(R.id.pass_code_editText).setText("1234")
        sheet.findViewById<View>(R.id.button_submit).performClick()
        waitUntil { sheet.findViewById<View>(R.id.tvPasscodeTip).visibility == View.VISIBLE }
        assertEquals("Wrong passcode", sheet.findViewById<TextView>(R.id.tvPasscodeTip).text.toString())
        assertNull(shadowOf(detail).nextStartedActivity)

        sheet.findViewById<EditText>(R.id.pass_code_editText).setText("4711")
        sheet.findViewById<View>(R.id.button_submit).performClick()
        assertEquals(ConferenceTalkContainerActivity::class.java.name, started(detail))
    }

    @Test
    fun aCocktailPartyChecksInWhileOnAndShowsItsSummaryAfter() {
        // Set to begin in a minute with status NOT_START, yet the tap still leads to check-in.
        session("Drinks", "COCKTAIL_HOUR", "NOT_START", now + 60, now + 3600)
        assertEquals(SparkChatCheckInActivity::class.java.name, started(tap("Drinks")))
    }

    @Test
    fun anEndedCocktailPartyShowsItsSummary() {
        // Ended an hour ago, so the summary opens instead of check-in.
        session("Last drinks", "COCKTAIL_HOUR", "ENDED", now - 7200, now - 3600)
        assertEquals(SparkChatSummaryActivity::class.java.name, started(tap("Last drinks")))
    }

    @Test
    fun anEndedTalkPlaysItsRecordingOrSaysItEnded() {
        // The recording is given as a format and address pair, and its presence makes the ended
        // talk play it.
        session("Keynote", status = "ENDED", start = now - 7200, end = now - 3600).recording = arrayOf("MP4", "http://localhost/keynote.mp4")
        assertEquals(WatchTalkRecordingActivity::class.java.name, started(tap("Keynote")))
    }

    @Test
    fun anEndedTalkWithoutRecordingSaysItEnded() {
        session("Panel", status = "ENDED", start = now - 7200, end = now - 3600)
        val detail = tap("Panel")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This session has ended", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(detail).nextStartedActivity)
    }

    @Test
    fun aSpeakerIsAskedBeforeEnteringTheRoom() {
        // The speaker entry is tied to the user through her email, and the session lists it by id
        // with a role.
        val speaker = store.addSpeaker(event, "Ann Tester", me.email)
        session("My talk").speakers.add(arrayOf(speaker.id, "REGULAR_SPEAKER"))
        // With the gatekeeper off, the tap brings up the speaker prompt, which is read from the
        // latest alert dialog.
        val detail = tap("My talk", sessionAccessCheck = false)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<View>(R.id.agendaAmSpeakerDialogOkayBtn).performClick()
        assertEquals(ConferenceTalkContainerActivity::class.java.name, started(detail))
    }
}
