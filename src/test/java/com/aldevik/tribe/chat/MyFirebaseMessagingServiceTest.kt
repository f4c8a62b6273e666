/*
 * Feeds RemoteMessages built by hand straight into the app's Firebase messaging service, then
 * reads the posted notifications from the shadow NotificationManager. Users sign in through
 * ChatTestSupport, and toBackground closes every opened screen and advances the main looper one
 * second before a push. The tests check that chat pushes post notifications whose content intents
 * open the right thread, and that a video call pushed in the foreground posts none. They also
 * check that pushes marked for Braze or lacking a field post nothing.
 */
package com.aldevik.tribe.chat

import android.app.NotificationManager
import android.os.Looper
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.waitUntil
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splitties.init.appCtx
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest : ChatTestSupport() {
    /**
     * Lazy, so the service is created at the first push, after the test has signed a user in.
     */
    private val service by lazy { Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get() }
    private val notifications get() = shadowOf(appCtx.getSystemService(NotificationManager::class.java)).allNotifications

    private fun push(data: Map<String, String>) {
        // Calls onMessageReceived directly, then idles so any work it posts to the main looper
        // runs before notifications are read.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
        idle()
    }

    /** The way the chat service words a message push. */
    private fun chatPush(channelId: String, text: String, sender: backend.Store.User) = mapOf(
        "message" to JSONObject().put("text", text)
            .put("user", JSONObject().put("id", sender.id.toString()).put("name", sender.name()).put("user_rid", sender.rid)).toString(),
        "channel" to JSONObject().put("id", channelId).put("type", "messaging").toString()
    )

    /** No screen of the app is started any more. */
    private fun toBackground() {
        closeAll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aChatPushShowsANotificationThatOpensTheThread() {
        val ann = user("ann")
        val bob = user("bob")
        val bobHome = signInAs(bob)
        var channelId = ""
        // Bob's message to ann creates their channel; its id is captured for the push.
        ChatHelper.sendMessageToThread("hello ann", CommonProfileData.create(userId = ann.id, userRId = ann.rid)) { channelId = it.id }
        waitUntil { channelId.isNotEmpty() }
        switchTo(bobHome, ann)
        toBackground()

        push(chatPush(channelId, "hello ann", bob))
        // single() requires exactly one notification; its content intent is opened as the thread
        // screen.
        val thread = open(SingleChatThreadActivity::class.java, shadowOf(notifications.single().contentIntent).savedIntent)
        waitUntil { thread.findViewById<TextView>(R.id.single_chat_thread_user_name).text == "bob Tester" }
        waitUntil { messages(thread) == listOf("hello ann") }
    }

    @Test
    fun eachChannelsNotificationOpensItsOwnThread() {
        signInAs(user("ann"))
        toBackground()
        push(chatPush("bob-channel", "hi ann", user("bob")))
        push(chatPush("carl-channel", "hello ann", user("carl")))
        // Maps each notification's title to its intent's "channel id" extra, so each sender must
        // map to its own channel.
        val opens = notifications.associate { shadowOf(it).contentTitle.toString() to shadowOf(it.contentIntent).savedIntent.getStringExtra("channel id") }
        assertEquals(mapOf("bob Tester" to "bob-channel", "carl Tester" to "carl-channel"), opens)
    }

    @Test
    fun aVideoCallPushIsNotLookedUpWhileTheAppIsInTheForeground() {
        val bob = user("bob")
        signInAs(bob)
        // Bob's home screen is still open here, so this call counts as arriving in the foreground.
        push(mapOf("videoCallID" to TestBackend.store.live.makeCall(user("carl"), bob, "carl is calling you").id))

        // A later call pushed in the background is the one shown.
        toBackground()
        push(mapOf("videoCallID" to TestBackend.store.live.makeCall(user("ann"), bob, "ann is calling you").id))
        waitUntil { notifications.isNotEmpty() }
        // single() shows that only the background call, ann's, posted a notification.
        assertEquals("ann Tester", shadowOf(notifications.single()).contentTitle)
    }

    @Test
    fun brazePushesAreLeftToBraze() {
        val ann = user("ann")
        signInAs(ann)
        toBackground()
        // An "_ab" entry marks the push as Braze's; the chat fields alone would otherwise post a
        // notification.
        push(chatPush("a-channel", "hi", user("bob")) + ("_ab" to "true"))
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun chatPushesLackingAFieldShowNothing() {
        signInAs(user("ann"))
        toBackground()
        // Has no channel field, and the next push has an empty channel id; neither may post
        // anything.
        push(mapOf("message" to "hi"))
        push(chatPush("", "hi", user("bob")))
        assertTrue(notifications.isEmpty())
    }
}
