/*
 * Checks the event detail page's Speakers and Attendees tabs at a 320 x 640 screen. Before each
 * test, a complete profile is signed in, a new event is created and the user is registered to it.
 * page() switches the pager and finds that tab's RecyclerView among the detail fragment's child
 * fragments. The speaker test follows and then unfollows through the row's button and the confirm
 * sheet, checking each step in the store. The attendee test checks the incomplete-profile count,
 * the row layout, and that the group button opens a chat once the chat connection is up.
 */
package com.aldevik.tribe.ui.agenda

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Store
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.box
import com.aldevik.tribe.chat.GetStreamManager
import com.aldevik.tribe.followShownAfter
import com.aldevik.tribe.tap
import com.aldevik.tribe.widget.CheckableTextView
import com.aldevik.tribe.chat.MultipleChatThreadActivity
import com.aldevik.tribe.ui.event.heldFragment
import com.aldevik.tribe.ui.event.listRow
import com.aldevik.tribe.ui.event.listTexts
import com.aldevik.tribe.ui.event.nextStarted
import com.aldevik.tribe.ui.event.openMyEvent
import com.aldevik.tribe.ui.event.signInComplete
import com.aldevik.tribe.ui.profile.UnFollowBottomDialogFragment
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The event detail's Speakers and Attendees tabs. */
@RunWith(RobolectricTestRunner::class)
class EventDetailTabsTest {
    /**
     * A getter, so every use reaches the current TestBackend store.
     */
    private val store get() = TestBackend.store
    private lateinit var me: Store.User
    private lateinit var event: Store.Conference

    @Before
    fun anEventOfMine() {
        me = signInComplete("ann")
        val now = store.now().toInt()
        // nanoTime in the title keeps it unique, so openMyEvent opens this event.
        event = store.createConference(TestBackend.user("olga"), "Days ${System.nanoTime()}", "d", now - 86400, now + 86400, "UTC", null)
        // Registered with a null ticket type.
        store.register(event, me, null)
    }

    /**
     * Both tabs use the same list id, so the adapter type tells them apart. Index 2 takes the list
     * with the speaker adapter, and any other index the list without it; for example, index 3
     * picks the attendee list. first() throws if no list matches.
     */
    private fun page(detail: EventDetailActivity, index: Int, listId: Int): RecyclerView {
        // The tab is selected first, so its fragment and list view exist before they are searched.
        detail.findViewById<androidx.viewpager.widget.ViewPager>(R.id.agendaViewPager).currentItem = index
        return detail.supportFragmentManager.fragments.filterIsInstance<EventDetailFragment>().single().childFragmentManager.fragments
            .map { it.requireView() }.mapNotNull { it.findViewById<RecyclerView>(listId) }
            .first { (index == 2) == (it.adapter is AgendaSpeakerRecyclerViewAdapter) }
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun anEventWithOnlyASubColourOpens() {
        // Only the sub colour is set, and the page must still open and show the event's title.
        event.subColorTheme = "#336699"
        val detail = openMyEvent(event.title)
        assertEquals(event.title, detail.findViewById<TextView>(R.id.checkin_conference_title).text.toString())
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aSpeakerIsFollowedAndUnfollowed() {
        val speaker = TestBackend.user("sam")
        store.addSpeaker(event, "Sam Speaker", speaker.email)
        val detail = openMyEvent(event.title)
        // Index 2 with the shared list id, resolved to the speaker list by its adapter.
        val speakers = page(detail, 2, R.id.agenda_attendee_list_view)
        // The follow buttons answer once the follow states have come and the adapter is handed its follow listener.
        val listener = AgendaSpeakerRecyclerViewAdapter::class.java.getDeclaredField("onFollowClick").apply { isAccessible = true }
        waitUntil { "Sam Speaker" in listTexts(speakers) && listener.get(speakers.adapter) != null }

        // Position 0 is Sam's row, as he is the event's only speaker.
        val row = speakers.findViewHolderForAdapterPosition(0)!!.itemView // Sam's, on screen
        assertTrue(followShownAfter(row, R.id.agenda_speaker_list_name))
        tap(row.findViewById(R.id.text_follow))
        // followedTime turns non-null once the store has recorded the follow.
        waitUntil { store.followedTime(me.id, speaker.id) != null }
        // The row shows "followed" once the answer is back, and a toast says so; a second tap then asks before unfollowing.
        waitUntil { listRow(speakers, "Sam Speaker").findViewById<CheckableTextView>(R.id.text_follow).isChecked }
        assertEquals("You now follow Sam Speaker", ShadowToast.getTextOfLatestToast())

        listRow(speakers, "Sam Speaker").findViewById<View>(R.id.text_follow).performClick()
        // The sheet is awaited until it has a non-zero height, so box() measures laid-out bounds.
        waitUntil { (heldFragment<UnFollowBottomDialogFragment>(detail)?.view?.height ?: 0) > 0 }
        // The sheet asks first, then offers Cancel and Confirm under the question.
        val ask = heldFragment<UnFollowBottomDialogFragment>(detail)!!.requireView()
        val question = box(ask.findViewById(R.id.text_username))
        // Cancel and Confirm must each start at or below the question's bottom edge.
        assertTrue(question.height() > 0 && listOf(R.id.cancel_button_unfollow, R.id.confirm_button_unfollow).all { question.bottom <= box(ask.findViewById(it)).top })
        tap(ask.findViewById(R.id.confirm_button_unfollow))
        // null again once the unfollow has reached the store.
        waitUntil { store.followedTime(me.id, speaker.id) == null }
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun theAttendeesTabCountsIncompleteProfilesAndOpensTheGroupChat() {
        store.register(event, TestBackend.user("bob"), null)
        // Connected to chat as HomeActivity.launch does after the sign-in.
        GetStreamManager.getInstance().tryToConnectGetStream(true)
        val detail = openMyEvent(event.title)
        // Index 3 with the shared list id, resolved to the attendee list because its adapter is
        // not the speaker one.
        val attendees = page(detail, 3, R.id.agenda_attendee_list_view)
        // Bob has no picture yet: he is counted, not listed.
        waitUntil { "1 person has no profile card yet" in listTexts(attendees) && detail.findViewById<View>(R.id.enterGroupBtn).visibility == View.VISIBLE }
        assertTrue("ann Tester" in listTexts(attendees) && "bob Tester" !in listTexts(attendees))
        // With attendees listed, the empty view's image is hidden with it.
        assertFalse(detail.findViewById<View>(R.id.agenda_attendee_empty_view_image).isShown)
        // Ann's row, on screen, reads photo, then her name over her headline.
        val row = attendees.findViewHolderForAdapterPosition(0)!!.itemView
        val (photo, name, headline) = listOf(R.id.agenda_speaker_list_photo, R.id.agenda_speaker_list_name, R.id.agenda_speaker_list_headline).map { box(row.findViewById(it)) }
        // The photo sits left of both texts, and the name sits above the headline.
        assertTrue(name.height() > 0 && headline.height() > 0 && photo.right <= name.left && photo.right <= headline.left && name.bottom <= headline.top)
        // The search field above the list leaves the first row clear.
        assertTrue(box(detail.findViewById(R.id.attend_list_search)).bottom <= box(row).top)
        // The group button is clicked only once the chat connection reports connected.
        waitUntil { GetStreamManager.getInstance().isConnected }
        detail.findViewById<View>(R.id.enterGroupBtn).performClick()
        // The chat thread activity must be the next one detail started.
        val chat = nextStarted(detail)
        assertEquals(MultipleChatThreadActivity::class.java.name, chat.component?.className)
    }
}
