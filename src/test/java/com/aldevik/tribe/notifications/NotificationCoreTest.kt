/*
 * Feeds built RemoteMessages to the app's Firebase messaging service and reads back what the
 * shadowed NotificationManager holds. A chat push carries its message and channel as JSON strings
 * and posts at once. A call push carries only an id that must be looked up in TestBackend, so that
 * test waits for the post. Logging out through GraphqlUserLogin must take down what was posted. A
 * push arriving while an activity is set up must post nothing.
 */
package com.aldevik.tribe.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.chat.MyFirebaseMessagingService
import com.aldevik.tribe.graphql.GraphqlUserLogin
import com.aldevik.tribe.waitUntil
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splitties.init.appCtx

/** Pushes reach NotificationCore through the app's messaging service; logout removes what it posted. */
@RunWith(RobolectricTestRunner::class)
class NotificationCoreTest {

    /**
     * A getter, so each read sees the notifications posted up to that moment.
     */
    private val posted get() = shadowOf(appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * A new service is built for every push, and each pair becomes one string entry of the
     * message's data bundle.
     */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    /**
     * Spread into push with *; the expected title comes from the user's name and the text from the
     * message's text field.
     */
    private val chatMessage = arrayOf(
        "message" to """{"text":"See you at the booth","user":{"name":"Zoe"}}""",
        "channel" to """{"id":"c1","type":"messaging"}"""
    )

    @Test
    fun chatMessageIsShownInTheBackgroundUntilLogout() {
        push(*chatMessage)
        val shown = posted.single()
        assertEquals("Zoe", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("See you at the booth", shown.extras.getString(Notification.EXTRA_TEXT))

        // logoutUser is handed a fully set-up activity, and the posted list must be empty right
        // after it returns.
        GraphqlUserLogin().logoutUser(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        assertTrue(posted.isEmpty())
    }

    @Test
    fun nothingIsShownInTheForeground() {
        // The activity is left resumed, so the push arrives while a screen of the app is up.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        push(*chatMessage)
        assertTrue(posted.isEmpty())
    }

    /** A call push is looked up on the server and shown with its caller, message and an answer action. */
    @Test
    fun videoCallIsShownWithItsCaller() {
        TestBackend.signIn("Callee").let { me ->
            val caller = TestBackend.user("Caller")
            // The call is made under the store's lock, with the test's other user calling the
            // signed-in one.
            val call = synchronized(TestBackend.store) { TestBackend.store.live.makeCall(caller, me, "Got a minute?") }
            push("videoCallID" to call.id)
        }
        // The call is resolved off the calling thread, so the post is awaited instead of read at
        // once.
        waitUntil { posted.isNotEmpty() }
        val shown = posted.single()
        assertEquals("Got a minute?", shown.extras.getString(Notification.EXTRA_TEXT))
        // Only the start of the title is fixed, the caller's name.
        assertTrue(shown.extras.getString(Notification.EXTRA_TITLE)!!.startsWith("Caller"))
        // A single action is expected, the answer action.
        assertEquals(1, shown.actions.size)
    }
}
