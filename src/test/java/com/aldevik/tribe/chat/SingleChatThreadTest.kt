/*
 * Drives one-to-one chat threads end to end under Robolectric. Each test creates users, signs one
 * in, and sends through ChatHelper or GetStreamManager or opens
 * SingleChatThreadActivity.launchDirect. It then switches to the other user and reads what their
 * screens show, with TestBackend.store holding the server-side state some checks read back. Sends
 * report through callbacks, so each test waits on a flag or counter before switching users;
 * otherwise the other side could open the thread before the message exists. Screens fill in
 * asynchronously too, which is why most checks sit inside waitUntil rather than in a single
 * assertion.
 */
package com.aldevik.tribe.chat

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.followShownAfter
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.readDown
import com.aldevik.tribe.tap
import com.aldevik.tribe.widget.CheckableTextView
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Message
import com.aldevik.tribe.common.ui.MESSAGE_INPUT_LIMIT
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatActivity
import com.aldevik.tribe.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SingleChatThreadTest : ChatTestSupport() {

    /**
     * Builds the minimal profile the send and launch calls need: the user's id and rid plus the
     * first name, which the thread title shows followed by " Tester" (e.g. "ann Tester").
     */
    private fun profileOf(u: backend.Store.User) = CommonProfileData.create(userId = u.id, userRId = u.rid, firstName = u.firstName)

    /**
     * True only when the chat-threads item has a badge and that badge is visible; a null badge
     * compares as not equal to true, so a missing badge counts as hidden.
     */
    private fun badgeShown(home: com.aldevik.tribe.HomeActivity) =
        home.findViewById<BottomNavigationView>(R.id.homeBottomNavigationView).getBadge(R.id.home_activity_navigation_chat_threads)?.isVisible == true

    @Test
    fun chatsTabListsAThreadWithItsUnreadCountAndTheHomeTabBadge() {
        val ann = user("ann")
        val bob = user("bob")
        val annHome = signInAs(ann)
        var sent = false
        // Sent as ann, the signed-in user, to bob's thread; the callback only flips the flag, and
        // the wait below keeps the switch to bob from racing the send.
        ChatHelper.sendMessageToThread("hello bob", profileOf(bob)) { sent = true }
        waitUntil { sent }

        val bobHome = switchTo(annHome, bob)
        assertTrue(badgeShown(bobHome))
        val row = chatsTab(bobHome).row(0)
        assertEquals("ann Tester", row.findViewById<TextView>(R.id.chat_thread_list_item_title).text)
        assertEquals("hello bob", row.findViewById<TextView>(R.id.chat_thread_list_item_subtitle).text)
        // One message sent and none read yet, so the row's unread count reads "1".
        assertEquals("1", row.findViewById<TextView>(R.id.chat_thread_list_item_unread_count).text)

        // Opening the row must both show the message and mark the thread read; the badge check
        // comes after the message appears so the read has been processed.
        row.findViewById<View>(R.id.chat_thread_list_item_layout).performClick()
        val thread = next(bobHome, SingleChatThreadActivity::class.java)
        waitUntil { messages(thread) == listOf("hello bob") }
        assertFalse(badgeShown(bobHome))
    }

    @Test
    fun twoPeopleTalkInTheirOneToOneThread() {
        val ann = user("ann")
        val bob = user("bob")
        val annHome = signInAs(ann)
        SingleChatThreadActivity.launchDirect(annHome, profileOf(bob), true)
        val annThread = next(annHome, SingleChatThreadActivity::class.java)
        // The title is filled asynchronously from bob's profile, so the test waits for it before
        // sending.
        waitUntil { annThread.findViewById<TextView>(R.id.single_chat_thread_user_name).text == "bob Tester" }
        send(annThread, "hello bob")
        waitUntil { messages(annThread) == listOf("hello bob") }
        // No call can be started from this screen: the button says why.
        annThread.findViewById<ImageView>(R.id.videoCallBtn).performClick()
        assertEquals(annThread.getString(R.string.videoChat_singel_video_chat_tip), ShadowToast.getTextOfLatestToast())

        // Bob opens the same pair's thread from his side and must see ann's message without
        // sending anything first.
        val bobHome = switchTo(annHome, bob)
        SingleChatThreadActivity.launchDirect(bobHome, profileOf(ann), true)
        val bobThread = next(bobHome, SingleChatThreadActivity::class.java)
        waitUntil { messages(bobThread) == listOf("hello bob") }
        send(bobThread, "hi ann")
        // Messages are listed oldest first, so bob's reply follows ann's greeting.
        waitUntil { messages(bobThread) == listOf("hello bob", "hi ann") }

        val annAgain = switchTo(bobHome, ann)
        // Reopening as ann proves the reply was stored on the shared thread and not only shown
        // locally on bob's screen.
        SingleChatThreadActivity.launchDirect(annAgain, profileOf(bob), true)
        val annThreadAgain = next(annAgain, SingleChatThreadActivity::class.java)
        waitUntil { messages(annThreadAgain) == listOf("hello bob", "hi ann") }
    }

    @Test
    fun aCallStartsFromTheThreadWithSomeoneAtTheSameConference() {
        val ann = user("ann")
        val bob = user("bob")
        // The conference runs from 3600 before now to 86400 after it, so it is under way when the
        // call is tried.
        val now = TestBackend.store.now().toInt()
        val conference = TestBackend.store.createConference(user("org"), "Expo", "", now - 3600, now + 86400, "UTC", null)
        TestBackend.store.register(conference, ann, null)
        TestBackend.store.register(conference, bob, null)
        val annHome = signInAs(ann)
        // Making the conference current is what separates this test from the two-person one above,
        // where the same button only shows a tip toast.
        GraphqlMyConferenceList().getConferenceDetails(conference.id) { UserStorage.setCurrentConference(it) }
        // The stored conference's id is a string while the store's is not, hence the toString
        // comparison.
        waitUntil { UserStorage.currentConference?.id == conference.id.toString() }

        SingleChatThreadActivity.launchDirect(annHome, profileOf(bob), true)
        val thread = next(annHome, SingleChatThreadActivity::class.java)
        // Taps the call button until some activity has started, since the button may do nothing
        // until the thread has finished loading.
        tapUntilStarted(thread, thread.findViewById(R.id.videoCallBtn))
        assertEquals(VideoChatActivity::class.java.name, shadowOf(thread).nextStartedActivity.component?.className)
    }

    /**
     * At 320 x 640 a follow's card and a party meeting's card each show Follow after the other's name; a tap follows them
     * back. A greeting's card reads who said hi, where from, then their name; a tap on it opens their profile.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun followPartyMeetingAndGreetingCards() {
        val ann = user("ann")
        val bob = user("bob")
        val annHome = signInAs(ann)
        // Counts the three send callbacks, which may arrive in any order.
        var sent = 0
        // The follow and greeting cards carry no text of their own; the card type comes from the
        // flag, and the greeting's data supplies the "From Expo" line.
        ChatHelper.sendMessageToThread("", profileOf(bob), isFollow = true) { sent++ }
        ChatHelper.sendMessageToThread("", profileOf(bob), isGreetingMsg = true, data = "Expo") { sent++ }
        // The party's meeting tip, as the chat service hands it to the thread.
        GetStreamManager.getInstance().createGetStreamChannel(listOf(bob.id.toString(), ann.id.toString())) { ch ->
            ChatClient.instance().channel(ch.type, ch.id).sendMessage(Message(text = "").apply { putExtraValue("custom_message_type", "cocktail_met"); putExtraValue("custom_message", "Expo") }).enqueue { sent++ }
        }
        // Only once all three are on the server does the test switch to bob, so his thread loads
        // all three cards at once.
        waitUntil { sent == 3 }

        val bobHome = switchTo(annHome, bob)
        SingleChatThreadActivity.launchDirect(bobHome, profileOf(ann), true)
        val thread = next(bobHome, SingleChatThreadActivity::class.java)
        // Only the rows the RecyclerView has attached at the moment, in their on-screen order;
        // before the list exists it yields an empty list instead of failing.
        fun cards() = thread.findViewById<RecyclerView>(R.id.chat_thread_message_list_view)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } } ?: emptyList()
        // The follow card and the party meeting card both carry a follow button, so this should
        // match two of the three cards.
        fun follows() = cards().filter { it.findViewById<View>(R.id.text_follow) != null }
        // A width above zero means the follow buttons have been laid out, which the position check
        // below needs.
        waitUntil { cards().size == 3 && follows().size == 2 && follows().all { it.findViewById<View>(R.id.text_follow).width > 0 } }
        // A card without otherUserName is checked against chat_thread_other_info instead.
        assertTrue(follows().all { followShownAfter(it, it.findViewById<View>(R.id.otherUserName)?.id ?: R.id.chat_thread_other_info) })

        // single throws if no card or more than one card carries the greeting marker.
        fun greeting() = cards().single { it.findViewById<View>(R.id.chat_thread_message_greeting_for_me) != null }
        fun lines() = listOf(R.id.chat_thread_message_greeting_text, R.id.chat_thread_message_greeting_meeting, R.id.chat_thread_other_info).map { greeting().findViewById<TextView>(it) }
        // Only each view's first line is compared, e.g. "From Expo" even if the view wraps onto a
        // second line.
        assertEquals(listOf("ann Tester said hi to you", "From Expo", "ann Tester"), lines().map { it.text.lines().first() })
        waitUntil { readDown(lines()) } // once the list has settled
        tap(greeting())
        // The profile opens asynchronously after the tap, so the test peeks without consuming the
        // intent until one is queued.
        waitUntil { shadowOf(thread).peekNextStartedActivity() != null }
        assertEquals(ConferenceProfileActivity::class.java.name, shadowOf(thread).nextStartedActivity.component?.className)

        tap(follows()[0].findViewById(R.id.text_follow))
        // Tapping only the first card's button must record a follow for the pair (bob.id, ann.id)
        // and check the buttons on both follow cards.
        waitUntil { TestBackend.store.followedTime(bob.id, ann.id) != null && follows().all { it.findViewById<CheckableTextView>(R.id.text_follow).isChecked } }
    }

    @Test
    fun blankAndOverlongMessagesAreNotSent() {
        val ann = user("ann")
        val annHome = signInAs(ann)
        SingleChatThreadActivity.launchDirect(annHome, profileOf(user("bob")), true)
        val thread = next(annHome, SingleChatThreadActivity::class.java)
        // Waiting for the input field ensures the thread screen has inflated before anything is
        // typed.
        waitUntil { thread.findViewById<EditText>(R.id.chat_thread_message_input) != null }

        // Spaces and newlines alone count as empty, so a warning toast appears and nothing is
        // sent.
        send(thread, " \n\n ")
        assertEquals(thread.getString(R.string.im_single_thread_message_empty_warning), ShadowToast.getTextOfLatestToast())
        send(thread, "x".repeat(MESSAGE_INPUT_LIMIT + 1))
        // The counter reads length over limit, one past it here; a limit of 500 would show
        // "501/500".
        assertEquals("${MESSAGE_INPUT_LIMIT + 1}/$MESSAGE_INPUT_LIMIT", thread.findViewById<TextView>(R.id.message_character_counter).text)
        // The refused text stays in the input rather than being cleared, so the user can shorten
        // it.
        assertEquals("x".repeat(MESSAGE_INPUT_LIMIT + 1), thread.findViewById<EditText>(R.id.chat_thread_message_input).text.toString())
        assertEquals(emptyList<String>(), messages(thread))
    }
}
