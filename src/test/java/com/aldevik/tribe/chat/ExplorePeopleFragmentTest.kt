/*
 * Tests a people-listing fragment against the test backend, with ann signed in and given a cover
 * image when the test instance is built. Each test creates conferences with registered attendees
 * and hosts the fragment in a bare FragmentActivity through showPeople. It then waits for the list
 * adapter to fill from network answers. The first test sets a current conference through the app's
 * own conference query, then filters and opens a profile; the second sets none and checks which
 * conference's attendees appear.
 */
package com.aldevik.tribe.chat

import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.ui.profile.AttendeeData
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Nothing in the app hosts this fragment, so a plain activity does. */
@RunWith(RobolectricTestRunner::class)
class ExplorePeopleFragmentTest : ChatTestSupport() {
    /**
     * Seconds since the epoch, the unit the backend's conference times take: start + 3600 below is
     * one hour later.
     */
    private val now = (System.currentTimeMillis() / 1000).toInt()
    private val me = TestBackend.signIn("ann").apply { coverImage = "photo-ann" }

    /**
     * Each conference is made by a fresh organiser, lasts one hour in UTC, and has every given
     * attendee registered.
     */
    private fun conference(title: String, start: Int, vararg attendees: backend.Store.User) =
        TestBackend.store.createConference(TestBackend.user("org"), title, "", start, start + 3600, "UTC", null).also { c ->
            attendees.forEach { TestBackend.store.register(c, it, null) }
        }

    private fun attendee(name: String, headline: String) = TestBackend.user(name).apply { coverImage = "photo-$name"; this.headline = headline }

    private fun showPeople(): Pair<FragmentActivity, ListView> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so the list view exists when it is looked up;
        // its rows come later.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ExplorePeopleFragment()).commitNow()
        return host to host.findViewById(R.id.explore_people_listview)
    }

    @Test
    fun attendeesOfTheCurrentConferenceAreListedSearchedAndOpened() {
        val bob = attendee("bob", "Designer")
        conference("Demo Conf", now, me, bob)
        // single() throws unless the list holds exactly one conference; here it does, because ann
        // is registered only in Demo Conf.
        GraphqlMyConferenceList().getMyConferenceListBasic { list, _ -> UserStorage.setCurrentConference(list.single()) }
        waitUntil { UserStorage.currentConference != null }

        val (host, list) = showPeople()
        // Two rows: ann and bob are both registered.
        waitUntil { list.adapter.count == 2 }
        // The count drops to 1 straight after setText, because only bob's headline holds "design";
        // the looper is idled afterwards so the row view is laid out before its title is read.
        host.findViewById<EditText>(R.id.explore_people_input).setText("design")
        assertEquals(1, list.adapter.count)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("bob Tester", list.getChildAt(0).findViewById<TextView>(R.id.explore_people_item_title).text)

        // The started intent must name ConferenceProfileActivity and carry bob's id as a string
        // extra.
        list.performItemClick(list.getChildAt(0), 0, 0)
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val profile = shadowOf(host).nextStartedActivity
        assertEquals(ConferenceProfileActivity::class.java.name, profile.component?.className)
        assertEquals(bob.id.toString(), profile.getStringExtra("userProfileIdExtra"))
    }

    @Test
    fun withoutACurrentConferenceTheOneStartingNearestToNowIsShown() {
        // Later starts 30 days out (30 × 86400 s) and Today 600 s out, so only Today's attendees,
        // dora and ann, are expected.
        conference("Later", now + 30 * 86400, me, attendee("carl", "Later attendee"))
        conference("Today", now + 600, me, attendee("dora", "Today attendee"))

        val (_, list) = showPeople()
        // Answers kept from an earlier visit may show first; the network's replace them.
        waitUntil { (0 until list.adapter.count).map { (list.adapter.getItem(it) as AttendeeData).name.orEmpty() }.sorted() == listOf("ann Tester", "dora Tester") }
    }
}
