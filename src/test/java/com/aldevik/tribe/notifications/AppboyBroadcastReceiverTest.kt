/*
 * Exercises the app's push broadcast receiver with two checks. A notification-opened broadcast,
 * sent through the system, must start HomeActivity and carry the intent's extras. Received and
 * deleted pushes, handed straight to a new AppboyBroadcastReceiver, must start nothing.
 */
package com.aldevik.tribe.notifications

import android.content.Intent
import android.os.Looper
import com.aldevik.tribe.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppboyBroadcastReceiverTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun anOpenedBrazeNotificationOpensTheAppWithItsExtras() {
        // The action is the package name plus the opened suffix, and setPackage confines delivery
        // to this app's own receivers.
        app.sendBroadcast(Intent(app.packageName + ".intent.APPBOY_NOTIFICATION_OPENED").setPackage(app.packageName).putExtra("uri", "deep-link"))
        // Broadcast delivery is queued on the main looper, so idle() runs the receiver before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, started.component?.className)
        assertEquals("deep-link", started.getStringExtra("uri"))
    }

    @Test
    fun receivedAndDeletedPushesOpenNothing() {
        // onReceive is called directly, so no looper run is needed before checking that nothing
        // was started.
        AppboyBroadcastReceiver().onReceive(app, Intent(app.packageName + ".intent.APPBOY_PUSH_RECEIVED"))
        AppboyBroadcastReceiver().onReceive(app, Intent(app.packageName + ".intent.APPBOY_PUSH_DELETED"))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
