/*
 * Checks the two event-scoped shells against the shared TestBackend store and the UserStorage
 * singleton. Before each test, a user with a complete profile is signed in, and a conference
 * organised by someone else is created and registered for. It is then opened through the events
 * tab, which makes it the current event. Each test launches a shell from that detail screen and
 * picks up the recorded intent with nextStarted. It then builds the target activity itself with
 * Robolectric and checks which screen, tab, share intent or badge state appears.
 */
package com.aldevik.tribe.ui.event

import android.content.Intent
import android.view.View
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.MainActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.chat.ChatThreadListFragment
import com.aldevik.tribe.chat.GetStreamManager
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.event.createevent.EventPublishSuccessBottomDialog
import com.aldevik.tribe.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The event-scoped shells: EventActivity (opened from home for the current event) and MainActivity. */
@RunWith(RobolectricTestRunner::class)
class EventShellsTest {
    /**
     * A getter rather than a stored value, so every use reads whatever TestBackend.store holds at
     * that moment.
     */
    private val store get() = TestBackend.store
    private lateinit var detail: com.aldevik.tribe.ui.agenda.EventDetailActivity

    @Before
    fun anEventOpened() {
        val me = signInComplete("ann")
        // Whole seconds as Int: the conference below starts an hour before this and ends a day
        // after, so it is under way when opened.
        val now = store.now().toInt()
        // The nanoTime suffix keeps the title unique, so title lookups in the shared store and on
        // screen match only this conference.
        val c = store.createConference(TestBackend.user("olga"), "Days ${System.nanoTime()}", "d", now - 3600, now + 86400, "UTC", null)
        // Registration has to come before openMyEvent builds HomeActivity, because it waits for
        // the title to appear in the user's own list.
        store.register(c, me, null)
        // Opening it from the events tab makes it the current event.
        detail = openMyEvent(c.title)
        // Both tests read UserStorage.currentConference, so they must not start before the tap has
        // set it.
        waitUntil { UserStorage.currentConference?.title == c.title }
    }

    @Test
    fun homeLaunchedFromMainGoesToTheCurrentEvent() {
        HomeActivity.launch(detail, HomeActivity.LaunchSource.Main)
        // The launch above only records the intent on detail's shadow; HomeActivity runs once it
        // is built from that intent.
        val home = Robolectric.buildActivity(HomeActivity::class.java, nextStarted(detail)).setup().get()
        // With LaunchSource.Main, HomeActivity starts another activity at once, and that start is
        // the one asserted here.
        val event = nextStarted(home)
        assertEquals(EventActivity::class.java.name, event.component?.className)
        val shell = Robolectric.buildActivity(EventActivity::class.java, event).setup().get()
        // The selected tab is checked only after the chat thread list shows up somewhere in the
        // shell's fragment tree.
        waitUntil { heldFragment<ChatThreadListFragment>(shell) != null }
        assertEquals(R.id.main_activity_navigation_message_threads,
            shell.findViewById<BottomNavigationView>(R.id.mainNavView).selectedItemId)
    }

    @Test
    fun mainShowsThePublishSuccessSheetAndTheUnreadBadge() {
        // publishEventSuccess = true is what makes MainActivity show
        // EventPublishSuccessBottomDialog.
        MainActivity.launch(detail, publishEventSuccess = true)
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(detail)).setup().get()
        waitUntil { heldFragment<EventPublishSuccessBottomDialog>(main)?.view != null }
        heldFragment<EventPublishSuccessBottomDialog>(main)!!.requireView().findViewById<View>(R.id.shareEvent).performClick()
        val share = nextStarted(main)
        // Share goes through a chooser, so the text lives in the wrapped intent under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.endsWith(UserStorage.currentConference!!.id))

        val nav = main.findViewById<BottomNavigationView>(R.id.mainNavView)
        // The chat connection posts its own count once it is up; the test's counts come after it.
        GetStreamManager.getInstance().tryToConnectGetStream()
        waitUntil { GetStreamManager.getInstance().isConnected }
        // A count of 3 makes the threads item's badge visible.
        LiveEventBus.get<Any>("total unread count").post(3)
        waitUntil { nav.getBadge(R.id.main_activity_navigation_message_threads)?.isVisible == true }
        // A count of 0 removes the badge rather than hiding it, so getBadge returns null instead
        // of an invisible badge.
        LiveEventBus.get<Any>("total unread count").post(0)
        waitUntil { nav.getBadge(R.id.main_activity_navigation_message_threads) == null }
        assertNull(nav.getBadge(R.id.main_activity_navigation_message_threads))
    }
}
