/*
 * Drives another attendee's profile screen the way a user reaches it. The setup signs in as ann,
 * creates bob with one follower and one hosted event, builds the home screen, then opens bob's
 * profile from it and waits until the name shows and the follow button is enabled. Each test then
 * works on the shared screen, or opens a fresh copy through openBob or its own launch, and checks
 * either what the store records for follows or what the screen lists and starts. The home activity
 * must be built before openBob runs, because openBob launches from it and builds the profile from
 * the intent it started.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Store
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.answered
import com.aldevik.tribe.chat.GetStreamManager
import com.aldevik.tribe.chat.SingleChatThreadActivity
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity
import com.aldevik.tribe.ui.profile.UnFollowBottomDialogFragment
import com.aldevik.tribe.ui.profileeventlist.ConferenceDataItem
import com.aldevik.tribe.ui.profileeventlist.ProfileEventListAdapter
import com.aldevik.tribe.waitUntil
import com.aldevik.tribe.widget.CheckableTextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.aldevik.tribe.HomeActivity
import org.robolectric.Shadows.shadowOf

/** Another attendee's profile, as ConferenceProfileActivity shows it. */
@RunWith(RobolectricTestRunner::class)
class AttendeeProfileFragmentTest {
    /**
     * Set in openBobsProfile before each test; reading any of these earlier throws, since they are
     * lateinit.
     */
    private lateinit var me: Store.User
    private lateinit var bob: Store.User
    private lateinit var screen: ConferenceProfileActivity
    private lateinit var home: HomeActivity

    @Before
    fun openBobsProfile() {
        TestBackend.server
        me = TestBackend.signIn("ann")
        bob = TestBackend.user("bob")
        // cy follows bob, so bob's follower count is 1, which
        // showsTheAttendeeAndFollowsAndUnfollowsThem waits for.
        TestBackend.store.follow(TestBackend.user("cy"), bob)
        val now = TestBackend.store.now().toInt()
        // Bob's one event starts 86 400 s after now and ends 90 000 s after it, an hour long;
        // eachEventShowsOnceWhenTheProfileIsCached adds a second.
        TestBackend.store.createConference(bob, "Meetup", "talks", now + 86_400, now + 90_000, "UTC", null)
        // The home screen as the sign-in opens it; a list of people there opens the profile.
        HomeActivity.launch(RuntimeEnvironment.getApplication())
        // The started intent is popped from the application's shadow and built here, so openBob
        // has a live activity to launch from.
        home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        screen = openBob()
        // Waiting for the enabled follow button as well as the name keeps tests from clicking it
        // before it is ready.
        waitUntil { text(R.id.profile_detail_name) == "bob Tester" && follow().isEnabled }
    }

    private fun openBob(): ConferenceProfileActivity {
        // launch only records a started intent on home; the next line pops that intent and builds
        // the activity from it, so each call pairs one launch with one built screen.
        ConferenceProfileActivity.launch(home, bob.id.toString(), bob.rid)
        return Robolectric.buildActivity(ConferenceProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /**
     * Gives an empty string for a missing view or null text, so waitUntil conditions compare
     * strings without null checks.
     */
    private fun text(id: Int) = screen.findViewById<TextView>(id)?.text?.toString().orEmpty()
    private fun follow() = screen.findViewById<CheckableTextView>(R.id.text_follow)

    @Test
    fun showsTheAttendeeAndFollowsAndUnfollowsThem() {
        waitUntil { text(R.id.textFollowers) == "1" }
        assertEquals("bob's headline", text(R.id.profile_detail_headline))
        val events = screen.findViewById<RecyclerView>(R.id.conferenceRV).adapter as ProfileEventListAdapter
        // Events arrive after the profile, so the test waits for the Meetup item instead of
        // asserting at once.
        waitUntil { events.items.orEmpty().any { it is ConferenceDataItem && it.title == "Meetup" } }

        follow().performClick()
        waitUntil { follow().isChecked }
        // The first click follows: the store now holds a follow time for ann to bob.
        assertEquals(true, TestBackend.store.followedTime(me.id, bob.id) != null)

        // Unfollowing asks first.
        follow().performClick()
        // Runs posted work so the confirmation dialog is added before the fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog lives in the profile fragment's child manager; single() fails on none or on
        // more than one of either.
        val ask = screen.supportFragmentManager.fragments.filterIsInstance<AttendeeProfileFragment>().single().childFragmentManager.fragments
            .filterIsInstance<UnFollowBottomDialogFragment>().single()
        assertEquals("Unfollow bob?", ask.requireView().findViewById<TextView>(R.id.text_username).text.toString())
        ask.requireView().findViewById<View>(R.id.confirm_button_unfollow).performClick()
        waitUntil { !follow().isChecked }
        // Confirming removes the follow, so the store no longer has a time for it.
        assertEquals(null, TestBackend.store.followedTime(me.id, bob.id))
    }

    /** Turned, the page keeps the one profile it restores and adds no second copy over it. */
    @Test
    fun aTurnedScreenShowsOneProfile() {
        ConferenceProfileActivity.launch(home, bob.id.toString(), bob.rid)
        // recreate() tears the activity down and builds it again from saved state, as a rotation
        // does.
        val turned = Robolectric.buildActivity(ConferenceProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().recreate().get()
        assertEquals(1, turned.supportFragmentManager.fragments.filterIsInstance<AttendeeProfileFragment>().size)
    }

    @Test
    fun messageOpensAChatWithTheAttendee() {
        // The message button needs a connected chat client, so the test waits for the connection
        // first.
        waitUntil { GetStreamManager.getInstance().isConnected }
        screen.findViewById<View>(R.id.profile_detail_message_button).performClick()
        var next: android.content.Intent? = null
        waitUntil { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(SingleChatThreadActivity::class.java.name, next!!.component?.className)
    }

    @Test
    fun eachEventShowsOnceWhenTheProfileIsCached() {
        val now = TestBackend.store.now().toInt()
        // Bob gets a second event two days ahead and a new headline, so the network answer differs
        // from the cached profile.
        TestBackend.store.createConference(bob, "Workshop", "hands on", now + 172_800, now + 176_400, "UTC", null)
        bob.headline = "Hosts meetups"
        // Opened again over half a second after the own profile was stored, the profile comes from the cache, then
        // from the network; each asks for the events.
        Thread.sleep(600)
        screen = openBob()
        // Only the network answer carries the new headline, so this waits past the cached one.
        waitUntil { text(R.id.profile_detail_headline) == "Hosts meetups" }
        var quiet = 0
        // quiet counts consecutive checks where answered() holds and drops to 0 otherwise; only
        // more than 25 in a row ends the wait, so any late response has been applied before the
        // list is read.
        waitUntil { quiet = if (answered()) quiet + 1 else 0; quiet > 25 }

        val events = screen.findViewById<RecyclerView>(R.id.conferenceRV).adapter as ProfileEventListAdapter
        // Sorted titles make order irrelevant; a duplicated Meetup from the cache and network
        // loads would make the list three long and fail.
        assertEquals(listOf("Meetup", "Workshop"), events.items.orEmpty().filterIsInstance<ConferenceDataItem>().map { it.title }.sorted())
    }
}
