/*
 * Checks that logging out from the profile tab's settings sheet clears all session state. The test
 * first sets up each piece of that state so it can watch it go: a signed-in session token, a
 * connected chat client and a posted notification. It then opens the sheet and checks its layout
 * at a small screen size. After tapping Log out, it expects onboarding to start, the session to
 * leave the store, the login status to clear, the chat to disconnect and the notification list to
 * be empty.
 */
package com.aldevik.tribe.ui.loginV2

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.chat.GetStreamManager
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.holds
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.aldevik.tribe.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BottomLogoutDialogTest {

    /** At 320 x 640 the sheet (a tap on it, off Log out, closes it) holds Log out. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun logoutFromTheProfileTabEndsTheSessionEverywhere() {
        val app = RuntimeEnvironment.getApplication()
        TestBackend.signIn("ada")
        // Captured before logout, to look it up in store.sessions afterwards.
        val token = UserStorage.getToken()
        GetStreamManager.getInstance().tryToConnectGetStream(true)
        // Waiting for the connection makes the later isConnected == false a real change.
        waitUntil { GetStreamManager.getInstance().isConnected }
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A notification posted on the "default" channel, so the final empty check shows that
        // logout cleared it.
        notifications.notify(7, Notification.Builder(app, "default").setSmallIcon(android.R.drawable.ic_dialog_info).build())

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.homeBottomNavigationView).selectedItemId = R.id.home_activity_navigation_conference_profile
        waitUntil { home.findViewById<View>(R.id.moreSettingButton) != null }
        home.findViewById<View>(R.id.moreSettingButton).performClick()
        // Waits until the sheet's root has a laid-out height, so the holds check and the tap act
        // on measured views.
        waitUntil { (ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rootContainer)?.height ?: 0) > 0 }
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(holds(sheet.findViewById(R.id.rootContainer), R.id.swipeDown, R.id.logout))
        tap(sheet.findViewById<TextView>(R.id.logout))

        nextStart(OnboardingActivity::class.java)
        // Ending the session in the store happens asynchronously, so it is awaited rather than
        // asserted at once.
        waitUntil { !TestBackend.store.sessions.containsKey(token) }
        assertFalse(LoginStatus.isUserLoggedIn())
        assertFalse(GetStreamManager.getInstance().isConnected)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }
}
