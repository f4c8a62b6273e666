/*
 * Drives HomeActivity's events tab, covering the user's own list, the explore page with paging and
 * the featured pager. It also covers the empty page and the EventDetailActivity each of these
 * opens. Every test signs in, seeds conferences in the shared store, and builds HomeActivity. It
 * waits on asynchronous loads with waitUntil, then clicks and follows the started intent through
 * nextStarted and detail(). A registered event's detail has four tabs including Attendees and no
 * bottom bar. A browsed event shows three tabs and the ticket bar. A profile without a picture is
 * sent to profile editing instead of the detail.
 */
package com.aldevik.tribe.ui.event

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.readDown
import com.aldevik.tribe.tap
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.agenda.EventDetailActivity
import com.aldevik.tribe.ui.profile.ImportProfileEditActivity
import com.aldevik.tribe.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class EventsTabTest {
    private val store get() = TestBackend.store
    /**
     * Re-read on every use as whole seconds, so times built later in a test are relative to the
     * store's clock at that point.
     */
    private val now get() = store.now().toInt()

    /**
     * By default the user gets a one-byte PNG as coverImage; withPicture = false leaves the
     * profile incomplete for the profile-edit test.
     */
    private fun signIn(withPicture: Boolean = true) = TestBackend.signIn("ann").apply {
        if (withPicture) coverImage = store.putFile("ann.png", "image/png", ByteArray(1))
    }

    /**
     * Built with no intent and taken through the whole lifecycle by setup, like a plain app start.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun detail(intent: Intent): EventDetailActivity {
        // Checking the target class first makes a wrong start fail with the class names rather
        // than on a later view lookup.
        assertEquals(EventDetailActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Tab texts in tab order, for example About, Agenda, Speakers, Attendees for a registered
     * event.
     */
    private fun tabTitles(activity: EventDetailActivity) = activity.findViewById<TabLayout>(R.id.agendaTabTableLayout)
        .let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }

    /** At 320 x 640 the event's row reads cover, title, time, and a tap on it opens the detail, headed cover, title, dates. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun myEventOpensItsDetail() {
        val me = signIn()
        // The event spans one hour either side of now, so with the registration below it is listed
        // under Ongoing events.
        val c = store.createConference(TestBackend.user("olga"), "Kotlin Days ${System.nanoTime()}", "All about Kotlin", now - 3600, now + 3600, "UTC", null)
        store.register(c, me, null)
        val home = home()
        // The profile must also be valid before the row is tapped, otherwise the tap would lead to
        // profile editing.
        waitUntil { c.title in shownTexts(home) && UserStorage.profileCommon?.isValid == true }
        assertTrue("Ongoing events" in shownTexts(home))

        // The row is the title text's parent, so the layout check and the tap both act on the
        // whole item.
        val row = shownView(home, c.title).parent as View
        assertTrue(readDown(row, R.id.event_list_item_image, R.id.event_list_item_title, R.id.event_list_item_time))
        tap(row.findViewById(R.id.event_list_item_container))
        val detail = detail(nextStarted(home))
        waitUntil { "All about Kotlin" in shownTexts(detail) }
        assertTrue(readDown(detail.window.decorView, R.id.list_header_cover_photo, R.id.checkin_conference_title, R.id.checkin_conference_dates, R.id.agendaTabTableLayout))
        assertEquals(listOf("About", "Agenda", "Speakers", "Attendees"), tabTitles(detail))
        // A registered event hides the ticket bar.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.bottomContainer).visibility)
    }

    @Test
    fun exploreListsPublishedEventsPageByPageAndSellsTickets() {
        signIn()
        val olga = TestBackend.user("olga")
        // Started long ago, so they lead the upcoming list (sorted by start); the server pages by ten.
        (1..11).forEach { i ->
            store.createConference(olga, "Open Day $i", "Day $i", now - 900 * 86400 + i, now + 86400, "UTC", null).apply {
                // Setting lastPublishTime is what puts each event on the explore list.
                lastPublishTime = store.now()
                // Each event gets one REGULAR ticket at 25.0, which appears below as USD$25.0.
                tickets.add(backend.Store.Ticket().apply { id = "t$i"; type = "REGULAR"; price = 25.0 })
            }
        }
        val home = home()
        // Page 1 of the browse pager is the explore list.
        home.findViewById<ViewPager>(R.id.browseEventsViewPager).currentItem = 1
        val list = home.findViewById<RecyclerView>(R.id.exploreEventsListView)
        // Open Day 10 is the tenth by start time, so its arrival means the first page of ten has
        // loaded.
        waitUntil { list.adapter != null && "Open Day 10" in listTexts(list) }
        // The eleventh event must wait for Load more.
        assertFalse("Open Day 11" in listTexts(list))

        listRow(list, "Load more").findViewById<View>(R.id.explore_event_load_more_button).performClick()
        waitUntil { "Open Day 11" in listTexts(list) }

        // listRow matches whole texts, so Open Day 1 does not pick the Open Day 10 or 11 rows.
        listRow(list, "Open Day 1").findViewById<View>(R.id.event_list_item_container).performClick()
        val detail = detail(nextStarted(home))
        assertEquals(listOf("About", "Agenda", "Speakers"), tabTitles(detail))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.bottomContainer).visibility)
        // The price text is the currency code, a dollar sign and the Double's default form, 25.0.
        assertTrue("USD$25.0" in shownTexts(detail))
        shownView(detail, "Get tickets").performClick()
        // Get tickets leaves the app through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, nextStarted(detail).action)

        // The event shell sells the browsed event's tickets too.
        com.aldevik.tribe.MainActivity.launch(detail)
        // MainActivity is built from detail's recorded launch and shows the same ticket price for
        // the browsed event.
        val main = Robolectric.buildActivity(com.aldevik.tribe.MainActivity::class.java, nextStarted(detail)).setup().get()
        assertEquals("USD$25.0", main.findViewById<android.widget.TextView>(R.id.priceStarted).text.toString())
        main.findViewById<View>(R.id.getTickets).performClick()
        assertEquals(Intent.ACTION_VIEW, nextStarted(main).action)
    }

    @Test
    fun anEventOfMineNeedsACompleteProfileFirst() {
        val me = signIn(withPicture = false)
        // Starts an hour ahead, so this is an upcoming rather than an ongoing event.
        val c = store.createConference(TestBackend.user("olga"), "Rust Days ${System.nanoTime()}", "d", now + 3600, now + 7200, "UTC", null)
        store.register(c, me, null)
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.my_conferences_list_view)
        // Here it only waits for the profile to arrive, since a profile without a picture is what
        // the test needs.
        waitUntil { c.title in shownTexts(home) && UserStorage.profileCommon != null }
        listRow(list, c.title).findViewById<View>(R.id.event_list_item_container).performClick()
        // The tap goes to profile editing instead of the event detail.
        assertEquals(ImportProfileEditActivity::class.java.name, nextStarted(home).component?.className)
    }

    @Test
    fun withNoEventsTheEmptyPageLeadsToExplore() {
        val me = signIn()
        val home = home()
        // With no events, the page showing the user's email confirms that the empty page has
        // rendered.
        waitUntil { me.email in shownTexts(home) }
        shownView(home, "Browse events").performClick()
        assertEquals(R.id.home_activity_navigation_explore,
            home.findViewById<BottomNavigationView>(R.id.homeBottomNavigationView).selectedItemId)
    }

    @Test
    fun theEmptyPageMailsSupportOnlyThroughAMailAppAndSwitchesAccount() {
        val me = signIn()
        val home = home()
        waitUntil { me.email in shownTexts(home) }
        // No mail app on this device: the support mail is not sent anywhere.
        shownView(home, "Contact support").performClick()
        assertNull(shadowOf(home).nextStartedActivity)

        shownView(home, "Switch account").performClick()
        // Switch account signs the user out, starts onboarding and finishes home, as the next two
        // asserts check.
        assertEquals(com.aldevik.tribe.ui.onboarding.OnboardingActivity::class.java.name, nextStarted(home).component?.className)
        assertFalse(com.aldevik.tribe.login.LoginStatus.isUserLoggedIn())
        assertTrue(home.isFinishing)
    }

    @Test
    fun aFeaturedEventOpensFromItsLandingPage() {
        signIn()
        val c = store.createConference(TestBackend.user("olga"), "Star Summit ${System.nanoTime()}", "The big one", now + 86400, now + 2 * 86400, "UTC", null).apply {
            // The event has to be featured, have a cover and be published to appear in the
            // featured pager.
            featured = true; coverPhoto = store.putFile("star.png", "image/png", ByteArray(1)); lastPublishTime = store.now()
        }
        val home = home()
        home.findViewById<ViewPager>(R.id.browseEventsViewPager).currentItem = 1
        // The featured pager may not exist or may have no pages yet, so a missing pager counts as
        // zero children.
        waitUntil { c.title in shownTexts(home) && home.findViewById<ViewPager?>(R.id.featured_event_view_pager)?.childCount ?: 0 > 0 }
        val pages = home.findViewById<ViewPager>(R.id.featured_event_view_pager)
        (0 until pages.childCount).map { pages.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.featured_event_list_item_title).text == c.title }.performClick()
        val detail = detail(nextStarted(home))
        // A featured event opens like any browsed one, with three tabs.
        assertEquals(listOf("About", "Agenda", "Speakers"), tabTitles(detail))
        waitUntil { "The big one" in shownTexts(detail) }
    }
}
