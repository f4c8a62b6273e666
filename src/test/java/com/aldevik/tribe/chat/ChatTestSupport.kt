package com.aldevik.tribe.chat

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.Store
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GraphqlUserLogin
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.answered
import com.aldevik.tribe.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import splitties.init.appCtx

/**
 * Two or more people chatting on one device: each signs in the way the app's login ends (account stored, own profile
 * fetched, HomeActivity.launch connecting the chat), and the signed-in user is switched with the app's own logout.
 * Screens opened here are closed at the end, so no listener of theirs acts on a later user's or test's chat.
 */
open class ChatTestSupport {
    private val opened = mutableListOf<ActivityController<*>>()

    /** A test starts as a fresh install: the answers an earlier test left in the process-wide HTTP cache go, as on logout. */
    @org.junit.Before
    fun freshCache() {
        TestBackend.server
        GraphQLClient.get().clearHttpCache()
    }

    fun user(name: String, withProfileCard: Boolean = false): Store.User = TestBackend.user(name).apply {
        if (withProfileCard) coverImage = "photo-$name"
    }

    fun signInAs(u: Store.User): HomeActivity {
        TestBackend.server
        UserStorage.storeUserAccountDetails(u.email, u.id, u.rid, TestBackend.store.login(u), true, appCtx)
        var stored = false
        GraphqlUserProfile().queryMyCommonProfileOnce { stored = true }
        waitUntil { stored }
        HomeActivity.launch(appCtx)
        val home = open(HomeActivity::class.java, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity)
        waitUntil { GetStreamManager.getInstance().isConnected && com.aldevik.tribe.login.LoginStatus.getStreamId == u.id.toString() }
        return home
    }

    fun switchTo(from: Activity, u: Store.User): HomeActivity {
        // The last user's screens' answers (a revoked token's among them) all come in before the next one signs in.
        fun settle() = waitUntil(done = ::answered)
        settle()
        GraphqlUserLogin().logoutUser(from)
        closeAll()
        settle()
        while (shadowOf(from).nextStartedActivity != null) Unit
        return signInAs(u)
    }

    fun <T : Activity> open(cls: Class<T>, intent: android.content.Intent?): T =
        Robolectric.buildActivity(cls, intent).setup().also { opened += it }.get()

    /** The activity [from] started last, which must be a [cls]. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == cls.name) { "started ${intent.component?.className}" }
        return open(cls, intent)
    }

    fun chatsTab(home: HomeActivity): ListView {
        home.findViewById<BottomNavigationView>(R.id.homeBottomNavigationView).selectedItemId = R.id.home_activity_navigation_chat_threads
        // Rows kept from before may show first; the list has loaded once the refresh indicator stops.
        waitUntil {
            home.findViewById<SwipeRefreshLayout>(R.id.chat_thread_list_view_swipe_to_refresh)?.isRefreshing == false &&
                home.findViewById<ListView>(R.id.chat_thread_list_list_view).childCount > 0
        }
        return home.findViewById(R.id.chat_thread_list_list_view)
    }

    fun ListView.row(position: Int): View = getChildAt(position)

    /** Taps until [from] starts a screen: a tap before all of the list's answers (its conferences) have come does nothing. */
    fun tapUntilStarted(from: Activity, view: View) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)) // not taken for a double tap
        view.performClick()
        runCatching { waitUntil(1000) { shadowOf(from).peekNextStartedActivity() != null } }.isSuccess
    }

    fun send(screen: Activity, text: String) {
        screen.findViewById<EditText>(R.id.chat_thread_message_input).setText(text)
        screen.findViewById<ImageView>(R.id.chat_thread_message_send_button).performClick()
        idle()
    }

    /** The texts of the message rows, oldest first once the looper has settled. */
    fun messages(screen: Activity): List<String> {
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.chat_thread_message_list_view) ?: return emptyList()
        return (list.childCount - 1 downTo 0).mapNotNull {
            list.getChildAt(it).findViewById<android.widget.TextView>(R.id.chat_thread_message_item_content)?.text?.toString()
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @org.junit.After
    fun closeAll() {
        // Home is only stopped: its tabs' late network answers still find their activity.
        opened.reversed().forEach { runCatching { if (it.get() is HomeActivity) it.pause().stop() else it.pause().stop().destroy() } }
        opened.clear()
        idle()
    }
}
