/*
 * Tests the conference group chat for two users who share one device. Each test instance builds
 * ann and bob with profile cards and a conference running from an hour ago to two hours ahead,
 * with a keynote live now; the init block registers both users. openGroup goes from the chats
 * tab's first row to MultipleChatThreadActivity and waits for its three tabs and its agenda. tab
 * selects a tab and idles, and openSessionThread picks a session row on tab 1 to open
 * AgendaChatThreadActivity. Tests write as ann, use switchTo to sign in as bob, and check that he
 * sees the same messages.
 */
package com.aldevik.tribe.chat

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.Store
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.box
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.waitUntil
import com.google.android.material.tabs.TabLayout
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A conference's group chat: its attendees are put in it by the backend when they register. */
@RunWith(RobolectricTestRunner::class)
class MultipleChatThreadTest : ChatTestSupport() {
    private val ann = user("ann", withProfileCard = true)
    private val bob = user("bob", withProfileCard = true)
    private val now = (System.currentTimeMillis() / 1000).toInt()
    /**
     * The conference spans now − 3600 to now + 7200, so the current time falls inside it.
     */
    private val conference = TestBackend.store.createConference(user("org"), "Demo Conf", "A demo", now - 3600, now + 7200, "UTC", null)

    init {
        // The keynote runs from now − 600 to now + 600, inside the conference; the tests look for
        // it by this title.
        TestBackend.store.createMeeting(conference, "Keynote talk", "TALK", now - 600, now + 600, null)
        TestBackend.store.register(conference, ann, null)
        TestBackend.store.register(conference, bob, null)
    }

    private fun openGroup(home: HomeActivity): MultipleChatThreadActivity {
        val row = chatsTab(home).row(0)
        // row(0) is the list's first child view, so the title check passes only while Demo Conf is
        // listed first.
        assertEquals("Demo Conf", row.findViewById<TextView>(R.id.chat_thread_list_item_title).text)
        tapUntilStarted(home, row.findViewById(R.id.chat_thread_list_item_layout))
        val group = next(home, MultipleChatThreadActivity::class.java)
        // Three tabs: tab 1 holds the sessions (agenda) list and tab 2 the members list, as the
        // helpers below use them.
        waitUntil { group.findViewById<TabLayout>(R.id.chat_multiple_thread_tab_layout).tabCount == 3 }
        // The sessions page fills its list once its agenda has come: leaving before would drop that answer on a gone view.
        waitUntil { group.findViewById<ListView>(R.id.chat_thread_agenda_list_view)?.adapter != null }
        return group
    }

    private fun tab(group: MultipleChatThreadActivity, position: Int) {
        // The !! throws if no tab exists at that position.
        group.findViewById<TabLayout>(R.id.chat_multiple_thread_tab_layout).getTabAt(position)!!.select()
        idle()
    }

    private fun openSessionThread(group: MultipleChatThreadActivity, title: String = "Keynote talk"): AgendaChatThreadActivity {
        tab(group, 1)
        // Waits for the rows to be laid out, not just for an adapter to be set, since rows are
        // read by child index.
        waitUntil { (group.findViewById<ListView>(R.id.chat_thread_agenda_list_view)?.childCount ?: 0) > 0 }
        val list = group.findViewById<ListView>(R.id.chat_thread_agenda_list_view)
        // first throws NoSuchElementException if no shown row has that title.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.chat_thread_agenda_list_item_title).text == title }
        row.performClick()
        return next(group, AgendaChatThreadActivity::class.java)
    }

    /** At 320 x 640 the group shows who joined it: photo, name and 'joined the group', the headline under them. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun attendeesTalkInTheConferenceGroupChat() {
        val annHome = signInAs(ann)
        // Ann's joining, as the chat service hands it to the group.
        var joined = false
        // The group's channel id is "conference-" plus the conference id; the message has empty
        // text and carries only its custom type.
        ChatClient.instance().channel("messaging", "conference-${conference.id}")
            .sendMessage(Message(text = "").apply { putExtraValue("custom_message_type", "join_channel") }).enqueue { joined = true }
        waitUntil { joined }
        val group = openGroup(annHome)
        assertEquals("Demo Conf", group.findViewById<TextView>(R.id.chat_multiple_thread_title).text)
        send(group, "hello all")
        // The join row has no message text of its own, so only "hello all" is listed.
        waitUntil { messages(group) == listOf("hello all") }
        tab(group, 2)
        // Two members: ann and bob, the two registered attendees.
        assertEquals(2, group.findViewById<RecyclerView>(R.id.chat_thread_member_list_view).adapter?.itemCount)

        val bobHome = switchTo(annHome, bob)
        val row = chatsTab(bobHome).row(0)
        // The row shows the group's last message once the chat service has given it.
        runCatching { waitUntil { row.findViewById<TextView>(R.id.chat_thread_list_item_subtitle).text == "ann Tester: hello all" } }
        assertEquals("ann Tester: hello all", row.findViewById<TextView>(R.id.chat_thread_list_item_subtitle).text.toString())
        val bobGroup = openGroup(bobHome)
        waitUntil { messages(bobGroup) == listOf("hello all") }
        val list = bobGroup.findViewById<RecyclerView>(R.id.chat_thread_message_list_view)
        // single fails unless exactly one visible row holds the join tip.
        val joinedRow = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<View>(R.id.userJoinTip) != null }
        val tip = joinedRow.findViewById<TextView>(R.id.userJoinTip)
        assertEquals(listOf("ann Tester", "joined the group"), listOf(joinedRow.findViewById<TextView>(R.id.userName).text.toString(), tip.text.toString()))
        val (photo, name, headline) = listOf(R.id.chat_thread_message_item_user_icon, R.id.userName, R.id.role).map { box(joinedRow.findViewById(it)) }
        // At mdpi one dp is one pixel, so 320 is the screen's right edge. The tip must sit right
        // of the name and end on screen, the photo must sit left of the name, and the headline
        // must sit below the name with some height.
        assertTrue(tip.isShown && name.right <= box(tip).left && box(tip).right <= 320 && photo.right <= name.left && name.bottom <= headline.top && headline.height() > 0)
    }

    @Test
    fun aGroupsNotificationOpensItsOwnConferenceAfterAnotherGroupIsLaunched() {
        // A second running conference with its own session, where only ann is registered.
        val other = TestBackend.store.createConference(user("org"), "Other Conf", "Another", now - 3600, now + 7200, "UTC", null)
        TestBackend.store.createMeeting(other, "Other talk", "TALK", now - 600, now + 600, null)
        TestBackend.store.register(other, ann, null)
        val annHome = signInAs(ann)
        // The backend keeps times in seconds; ConferenceData gets milliseconds, hence × 1000L.
        fun data(c: Store.Conference) = ConferenceData(c.id.toString(), c.rid, c.title, c.startTime * 1000L, c.endTime * 1000L)
        val notified = MultipleChatThreadActivity.notificationIntent(annHome, "Demo Conf", "messaging", "conference-${conference.id}",
            arrayListOf("${ann.id}", "${bob.id}"), data(conference), 2)
        // This intent, for the other group, is built after the notification's intent; the screen
        // opened from the notification must still show Demo Conf's session and two members, not
        // Other Conf's.
        MultipleChatThreadActivity.intent(annHome, "Other Conf", "", "messaging", "conference-${other.id}", arrayListOf("${ann.id}"), listOf(ann.rid), data(other), 1)

        val group = open(MultipleChatThreadActivity::class.java, shadowOf(notified).savedIntent)
        waitUntil { group.findViewById<ListView>(R.id.chat_thread_agenda_list_view)?.adapter != null }
        tab(group, 1)
        val sessions = group.findViewById<ListView>(R.id.chat_thread_agenda_list_view)
        // Only the keynote is listed, not Other Conf's talk.
        assertEquals(listOf("Keynote talk"), (0 until sessions.childCount).map { sessions.getChildAt(it).findViewById<TextView>(R.id.chat_thread_agenda_list_item_title).text.toString() })
        tab(group, 2)
        assertEquals(2, group.findViewById<RecyclerView>(R.id.chat_thread_member_list_view).adapter?.itemCount)
    }

    @Test
    fun aSessionThreadIsSharedByTheConferencesAttendees() {
        val annHome = signInAs(ann)
        val annThread = openSessionThread(openGroup(annHome))
        assertEquals("Keynote talk", annThread.findViewById<TextView>(R.id.chat_thread_agenda_title).text)
        send(annThread, "great talk")
        waitUntil { messages(annThread) == listOf("great talk") }

        val bobHome = switchTo(annHome, bob)
        val bobThread = openSessionThread(openGroup(bobHome))
        waitUntil { messages(bobThread) == listOf("great talk") }
    }

    @Test
    fun eachSessionsThreadHoldsItsOwnMessages() {
        // A second session later in the same conference, for a thread of its own.
        TestBackend.store.createMeeting(conference, "Closing panel", "TALK", now + 1200, now + 3600, null)
        val annHome = signInAs(ann)
        val group = openGroup(annHome)
        val keynote = openSessionThread(group)
        send(keynote, "great talk")
        waitUntil { messages(keynote) == listOf("great talk") }
        val panel = openSessionThread(group, "Closing panel")
        // An empty message view shows that the panel's thread does not carry the keynote's
        // message.
        waitUntil { panel.findViewById<View>(R.id.chat_thread_message_empty_view).visibility == View.VISIBLE }
        send(panel, "any questions?")

        val bobPanel = openSessionThread(openGroup(switchTo(annHome, bob)), "Closing panel")
        // Bob sees only the panel's message in that thread.
        waitUntil { messages(bobPanel) == listOf("any questions?") }
    }

    @Test
    fun leavingTheGroupTakesItOffTheChatsTab() {
        val annHome = signInAs(ann)
        val group = openGroup(annHome)
        // The overflow action leads to the leave button, and then to a confirm dialog whose
        // confirm button ends the group screen.
        group.findViewById<ImageView>(R.id.more_action).performClick()
        idle()
        ChatLogoutGroupDialog.instance().requireView().findViewById<Button>(R.id.bt_leave_groupchat).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<Button>(R.id.confirm).performClick()
        waitUntil { group.isFinishing }

        idle()
        // Ann's already-open chats list is emptied at once, before any reload.
        assertEquals(0, annHome.findViewById<ListView>(R.id.chat_thread_list_list_view).adapter.count)
        // The service no longer counts her in: the next load of the list leaves it out too.
        val again = switchTo(annHome, ann)
        // Signing in again as ann reloads the chats tab from the chat service.
        again.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.homeBottomNavigationView)
            .selectedItemId = R.id.home_activity_navigation_chat_threads
        // Waits only for the refresh to stop, because no row is expected to appear.
        waitUntil { again.findViewById<SwipeRefreshLayout>(R.id.chat_thread_list_view_swipe_to_refresh)?.isRefreshing == false }
        assertTrue(again.findViewById<ListView>(R.id.chat_thread_list_list_view).adapter.isEmpty)
    }
}
