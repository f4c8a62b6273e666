/*
 * Walks the check-in page for a user registered at exactly one conference. The conference is
 * fetched network-only, and the page is built from the intent
 * SingleConferenceCheckinActivity.launch queued. The test checks the page's content and layout at
 * 320 x 640 through the holds, box and onScreen helpers. Tapping Start must make that conference
 * current and open ImportProfileActivity.
 */
package com.aldevik.tribe.login

import android.view.View
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.box
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.holds
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.profile.ImportProfileActivity
import com.aldevik.tribe.ui.talk.onScreen
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SingleConferenceCheckinActivityTest {

    /** At 320 x 640 the page (its background takes taps) holds the conference's block (cover, title, dates, count), your role, then Start. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun checkingInToTheOneConferenceMakesItCurrentAndGoesOnToProfileImport() {
        val me = TestBackend.signIn("yan")
        val store = TestBackend.store
        // Start and end are 86_400 apart, and the organiser is a separate user who is not
        // registered.
        val conference = store.createConference(TestBackend.user("org"), "Yan Summit", "", 1_900_000_000, 1_900_086_400, "UTC", null)
        store.register(conference, me, null)
        // Two registrations, the signed-in user and zed, give the "2 attendees" count checked
        // below.
        store.register(conference, TestBackend.user("zed"), null)
        var mine: List<ConferenceData>? = null
        GraphqlMyConferenceList().getMyConferenceListNetworkOnly { mine = it }
        waitUntil { mine != null }

        // single() requires exactly one conference in the user's list, matching the one-conference
        // case this page is for.
        SingleConferenceCheckinActivity.launch(RuntimeEnvironment.getApplication(), mine!!.single())
        val page = Robolectric.buildActivity(SingleConferenceCheckinActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        assertEquals("Yan Summit", page.findViewById<TextView>(R.id.checkin_conference_title).text.toString())
        val attendees = page.findViewById<TextView>(R.id.checkin_conference_attendees)
        // The attendee count is filled in after the page opens, so the test waits before reading
        // it.
        waitUntil { attendees.text.isNotEmpty() }
        assertEquals("2 attendees", attendees.text.toString())
        val conferenceBlock = page.findViewById<View>(R.id.agenda_detail_container)
        assertTrue(holds(page.findViewById(R.id.checkin_conference_page_container), R.id.agenda_detail_container, R.id.checkin_start_button))
        assertTrue(holds(conferenceBlock, R.id.checkin_conference_cover_photo, R.id.checkin_conference_title, R.id.checkin_conference_dates, R.id.checkin_conference_attendees))
        // Then the role card: its title (the code leaves it empty), then the role with its edit icon beside it, above Start.
        val (name, role, edit) = listOf(R.id.profile_detail_item_title, R.id.profile_detail_item_input, R.id.profile_detail_item_edit_icon).map { page.findViewById<View>(it) }
        // The three views are taken from the role card; the role text itself defaults to
        // "Attendee".
        assertEquals("Attendee", (role as TextView).text.toString())
        assertTrue(listOf(role, edit).all(::onScreen))
        // Vertical order is the conference block, then the card title, then the role, with the
        // edit icon to the role's right.
        assertTrue(box(conferenceBlock).bottom <= box(name).top && box(name).bottom <= box(role).top && box(role).right <= box(edit).left)
        // The edit icon's vertical centre lies within the role text's height, and the role ends
        // above Start.
        assertTrue(box(edit).centerY() in box(role).top..box(role).bottom && box(role).bottom <= box(page.findViewById(R.id.checkin_start_button)).top)

        tap(page.findViewById(R.id.checkin_start_button))
        nextStart(ImportProfileActivity::class.java)
        // The current conference's id is stored as a string, so it is compared with the conference
        // id's toString.
        assertEquals(conference.id.toString(), UserStorage.currentConference?.id)
    }
}
