/*
 * Checks the app-rating prompt that follows a stay in a talk room. Before each test, a user
 * registers for an ongoing conference that has a started TALK meeting, and the
 * meetings.session_access gatekeeper is switched on. The user then opens the event and taps the
 * meeting in the agenda, which starts ConferenceTalkContainerActivity. leaveRoomAfter then feeds
 * the detail screen a room result with the stay length, which decides whether a rating dialog
 * appears. The long-stay test also checks dialog layout, star selection, the follow-up feedback
 * dialog and the text that lands in the store's slack list.
 */
package com.aldevik.tribe.ui.feedback

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.box
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.agenda.EventDetailActivity
import com.aldevik.tribe.ui.event.listRow
import com.aldevik.tribe.ui.event.listTexts
import com.aldevik.tribe.ui.event.nextStarted
import com.aldevik.tribe.ui.event.openMyEvent
import com.aldevik.tribe.ui.event.signInComplete
import com.aldevik.tribe.ui.talk.ConferenceTalkContainerActivity
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The app-rating prompt after a long stay in a talk room, and the written feedback it posts to Slack (the stand-in's). */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val store get() = TestBackend.store
    private lateinit var me: backend.Store.User
    private lateinit var detail: EventDetailActivity
    private lateinit var room: Intent

    @Before
    fun aTalkEntered() {
        me = signInComplete("ann")
        val now = store.now().toInt()
        // The conference spans a day either side of now, so the meeting below falls inside it.
        val event = store.createConference(TestBackend.user("olga"), "Days ${System.nanoTime()}", "d", now - 86400, now + 86400, "UTC", null)
        store.register(event, me, "REGULAR")
        // Ten minutes either side of now, marked STARTED, so its agenda row opens the room.
        store.createMeeting(event, "Opening", "TALK", now - 600, now + 600, null).status = "STARTED"
        store.setGatekeeper("meetings.session_access", true, null)
        detail = openMyEvent(event.title)
        // Both permissions are granted before the agenda tap that starts the room.
        shadowOf(detail.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val agenda = detail.findViewById<RecyclerView>(R.id.agenda_item_list_view)
        // The agenda adapter is attached asynchronously, so it waits for the adapter and the
        // Opening row.
        waitUntil { agenda.adapter != null && "Opening" in listTexts(agenda) }
        listRow(agenda, "Opening").findViewById<View>(R.id.container).performClick()
        room = nextStarted(detail)
        assertEquals(ConferenceTalkContainerActivity::class.java.name, room.component?.className)
    }

    private fun leaveRoomAfter(seconds: Long) {
        // Hands the room's result back as if it had closed; KEY_LAST_TIME is in milliseconds, so
        // 660 seconds becomes 660000.
        shadowOf(detail).receiveResult(room, Activity.RESULT_OK, Intent().putExtra(ConferenceTalkContainerActivity.KEY_LAST_TIME, seconds * 1000))
        // Runs the result handling, and any dialog it shows, before the caller looks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * At 320 x 640 the rating reads its question over one row of five stars; a touch on the third selects three and asks
     * for words: title, field, then Cancel | Submit side by side.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aLowRatingAsksForWordsAndPostsThem() {
        // Eleven minutes is long enough to bring up the rating; the five minutes in
        // aShortStayAsksNothing is not.
        leaveRoomAfter(11 * 60)
        val rating = ShadowDialog.getLatestDialog() as FeedbackRatingDialog
        val stars = listOf(R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5).map { rating.findViewById<View>(it) }
        val (question, boxes) = box(rating.findViewById(R.id.title)) to stars.map(::box)
        // The question is non-empty and sits above all stars, every star shares the first star's
        // top, and each one ends left of the next.
        assertTrue(!question.isEmpty && boxes.all { question.bottom <= it.top && it.top == boxes[0].top } && boxes.zipWithNext().all { (a, b) -> a.right <= b.left })
        tap(stars[2])
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the third star selects stars one to three.
        assertEquals(listOf(true, true, true, false, false), stars.map { it.isSelected })
        // The 600 ms pass lets the word dialog replace the rating before it is read as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val words = ShadowDialog.getLatestDialog()
        val (title, field, cancel, submit) = listOf(R.id.title, R.id.inputContent, R.id.cancel, R.id.confirm).map { box(words.findViewById(it)) }
        assertTrue(title.height() > 0 && title.bottom <= field.top && field.height() > 0 && field.bottom <= cancel.top)
        // Cancel and Submit share a top edge, Cancel has width and ends left of Submit, and Submit
        // fits inside the window.
        assertTrue(cancel.top == submit.top && cancel.width() > 0 && cancel.right <= submit.left && submit.right <= words.window!!.decorView.width)
        words.findViewById<EditText>(R.id.inputContent).setText("The sound was choppy")
        words.findViewById<View>(R.id.confirm).performClick()
        // The thanks toast appears on the click, before the post reaches the store.
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast())
        waitUntil { store.slack.any { "The sound was choppy" in it } }
        val text = store.slack.last { "The sound was choppy" in it }
        // The posted text carries both the talk title and the user's email.
        assertTrue(text, "Opening" in text && me.email in text)
    }

    @Test
    fun aShortStayAsksNothing() {
        // Whatever dialog was latest before leaving must still be latest afterwards, so none was
        // shown.
        val before = ShadowDialog.getLatestDialog()
        leaveRoomAfter(5 * 60)
        assertEquals(before, ShadowDialog.getLatestDialog())
    }
}
