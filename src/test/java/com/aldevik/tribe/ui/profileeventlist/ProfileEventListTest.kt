/*
 * Covers two event lists built by ProfileEventListAdapter. The first test hosts a uniquely named
 * event as a fully signed-in user, opens the profile tab of a new home screen, waits for the
 * event's row and a Hosted by line, and checks that a tap starts the event detail screen. The
 * second feeds the adapter section tags directly, for each of two list types, and checks the
 * header texts it renders in order.
 */
package com.aldevik.tribe.ui.profileeventlist

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.ui.agenda.EventDetailActivity
import com.aldevik.tribe.ui.event.heldFragment
import com.aldevik.tribe.ui.event.listRow
import com.aldevik.tribe.ui.event.listTexts
import com.aldevik.tribe.ui.event.nextStarted
import com.aldevik.tribe.ui.event.signInComplete
import com.aldevik.tribe.ui.profile.ProfileV2Fragment
import com.aldevik.tribe.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The events on the user's own profile (EventViewModel, userConferences by scope). */
@RunWith(RobolectricTestRunner::class)
class ProfileEventListTest {
    /**
     * A getter, so each use reads TestBackend.store afresh instead of keeping one instance.
     */
    private val store get() = TestBackend.store

    @Test
    fun myProfileListsTheEventsIHostAndOpensOne() {
        val me = signInComplete("ann")
        val now = store.now().toInt()
        // System.nanoTime() in the title makes it unique, so listRow finds this event's row and no
        // other.
        val c = store.createConference(me, "Ann's meetup ${System.nanoTime()}", "d", now + 3600, now + 7200, "UTC", null)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Selecting the bottom navigation item opens the profile tab.
        home.findViewById<BottomNavigationView>(R.id.homeBottomNavigationView).selectedItemId = R.id.home_activity_navigation_conference_profile
        // The fragment's view appears after the tab switch, so the test waits for it.
        waitUntil { heldFragment<ProfileV2Fragment>(home)?.view != null }
        val list = heldFragment<ProfileV2Fragment>(home)!!.requireView().findViewById<RecyclerView>(R.id.conferenceSelfRV)
        waitUntil { c.title in listTexts(list) }
        // The list's texts are the failure message, so a missing Hosted by line shows what was
        // there.
        assertTrue(listTexts(list).toString(), listTexts(list).any { it.startsWith("Hosted by") })

        listRow(list, c.title).performClick()
        assertEquals(EventDetailActivity::class.java.name, nextStarted(home).component?.className)
    }

    /** An Explore or My events list opens with its tab's title, then heads each section with the section's name. */
    @Test
    fun exploreAndMyEventsSectionsAreHeadedByTheirNames() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for ((type, title) in listOf(ConferenceType.ExploreConference to "Explore", ConferenceType.MyConference to "My events")) {
            // The two callbacks do nothing; this test only reads the rendered headers.
            val adapter = ProfileEventListAdapter(activity, {}, {}).apply {
                // Title comes first, so each list must open with its tab's name before the three
                // section headers.
                items = listOf(ConferenceTag.Title, ConferenceTag.Ongoing, ConferenceTag.Upcoming, ConferenceTag.Past).map { ConferenceTagItem(it, type) }
            }
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
            assertEquals(listOf(title, "Ongoing events", "Upcoming events", "Past events"), listTexts(list))
        }
    }
}
