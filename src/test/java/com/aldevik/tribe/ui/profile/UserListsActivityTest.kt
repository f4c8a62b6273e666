package com.aldevik.tribe.ui.profile

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.box
import com.aldevik.tribe.readDown
import com.aldevik.tribe.tap
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserListsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The names of the rows laid out now. */
    private fun names(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.agenda_speaker_list_name)?.text?.toString() }
    }

    /** At 320 x 640 the page reads Back, the count, the search field, then the people; a tap on Back closes it. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun followersOfTheOwnProfileAreListedSearchedAndOpened() {
        TestBackend.server
        val me = TestBackend.signIn("ann")
        // Only a profile with a photo opens.
        val cy = TestBackend.user("cy").apply { coverImage = TestBackend.store.putFile("cy.png", "image/png", byteArrayOf(1)) }
        TestBackend.store.follow(TestBackend.user("bob"), me); TestBackend.store.follow(cy, me)
        val home = ProfileTab().run { waitUntil { text(R.id.textFollowers) == "2" }; home }
        home.findViewById<View>(R.id.textFollowers).performClick()

        val lists = Robolectric.buildActivity(UserListsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = lists.findViewById<RecyclerView>(R.id.usersListView)
        assertEquals("2 followers", lists.findViewById<TextView>(R.id.tv_users_num).text.toString())
        waitFor { readDown(lists.window.decorView, R.id.toolbar_back_button, R.id.tv_users_num, R.id.listSearch, R.id.usersListView) }
        waitFor { names(list).sorted() == listOf("bob Tester", "cy Tester") }

        // A profile with no photo is not opened.
        list.getChildAt(names(list).indexOf("bob Tester")).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.im_message_load_profile_error_name, "Tester"), ShadowToast.getTextOfLatestToast())

        lists.findViewById<EditText>(R.id.listSearch).setText("cy")
        waitFor { names(list) == listOf("cy Tester") }

        list.getChildAt(0).performClick()
        var next: android.content.Intent? = null
        waitFor { next = shadowOf(lists).nextStartedActivity; next != null }
        assertEquals(ConferenceProfileActivity::class.java.name, next!!.component?.className)
        assertEquals(cy.id.toString(), next!!.getStringExtra("userProfileIdExtra"))
        list.requestLayout() // where the page lays it out, not at names()'s size
        waitFor { box(list).bottom <= 640 }
        tap(lists.findViewById(R.id.toolbar_back_button))
        waitFor { lists.isFinishing }
    }

    @Test
    fun followingsLoadTheirNextPage() {
        TestBackend.server
        val me = TestBackend.signIn("ann")
        repeat(11) { TestBackend.store.follow(me, TestBackend.user("u$it")) }
        // As the own profile's following count opens it.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        UserListsActivity.launch(home, me.id.toString(), me.rid, UserListsActivity.USERSTYPE.FOLLOWING, 11)
        val lists = Robolectric.buildActivity(UserListsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = lists.findViewById<RecyclerView>(R.id.usersListView)
        waitFor { list.adapter?.itemCount == 11 }

        // Ten rows and the load-more footer, which asks for the rest.
        names(list)
        list.findViewById<View>(R.id.explore_event_load_more_button).performClick()
        waitFor { names(list).size == 11 }
        assertEquals(11, list.adapter!!.itemCount)
    }

    /** Each list's adapter with its footer setter and remover, shown in a list with no rows yet. */
    private fun footerLists(): List<Triple<RecyclerView, (View) -> Unit, () -> Unit>> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val contacts = UsersContactsAdapter(activity); val followers = UsersFollowersAdapter(activity); val followings = UsersFollowingsAdapter(activity)
        return listOf(Triple(contacts, contacts::setFooterView, contacts::removeFooter), Triple(followers, followers::setFooterView, followers::removeFooter),
            Triple(followings, followings::setFooterView, followings::removeFooter)).map { (adapter, set, remove) ->
            Triple(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }, set, remove)
        }
    }

    private fun footer(list: RecyclerView) = LayoutInflater.from(list.context).inflate(R.layout.explore_event_load_more_button, list, false)

    /** A load-more footer set again, as each page sets it, stays the one last row (rows leaving in an animation not counted). */
    @Test
    fun aLoadMoreFooterSetAgainStaysOneRow() {
        for ((list, setFooter, _) in footerLists()) {
            setFooter(footer(list)); names(list)
            setFooter(footer(list)); names(list)
            assertEquals(1, list.layoutManager!!.childCount)
        }
    }

    /** Removing the load-more footer, as the last page does, takes its row away. */
    @Test
    fun aRemovedLoadMoreFooterLeavesTheList() {
        for ((list, setFooter, removeFooter) in footerLists()) {
            setFooter(footer(list)); names(list)
            removeFooter(); names(list)
            assertEquals(0, list.layoutManager!!.childCount)
        }
    }
}
