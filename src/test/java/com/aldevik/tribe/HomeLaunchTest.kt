/*
 * Checks what HomeActivity does on launch against the test backend. Each test signs a user in
 * through TestBackend, builds HomeActivity and idles the main looper so the queued work runs. It
 * then checks what the screen shows, starts or opens. Some tests change the backend first, by
 * dropping the session or raising the minimum version, to drive the home screen to another
 * outcome.
 */
package com.aldevik.tribe

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeLaunchTest {

    /**
     * setup() takes the activity through create, start and resume, as a real launch would.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test
    fun signedInStartShowsHomeWithItsBar() {
        TestBackend.signIn("ann")
        val home = home()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(home.isFinishing)
        // No activity was started, so the home screen stays.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        val menu = home.findViewById<BottomNavigationView>(R.id.homeBottomNavigationView).menu
        assertEquals(listOf("My events", "Explore", "Create", "Chat", "Profile"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun theCreateTipShowsOnTheFirstHomeOnly() {
        TestBackend.signIn("dan")
        home()
        shadowOf(Looper.getMainLooper()).idle()
        // The tip appears as a PopupWindow, so the latest popup is the one to inspect.
        val tip = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(tip.isShowing)
        // Collects the texts of leaf views depth-first; a ViewGroup adds only what its children
        // hold.
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        assertEquals(listOf("Create a cocktail party for your attendees"), texts(tip.contentView))
        tip.dismiss()

        home()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest popup is still the same object after the second home screen, so no new tip
        // was opened.
        assertSame(tip, shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)
    }

    @Test
    fun aTokenTheServerNoLongerKnowsIsLoggedOut() {
        TestBackend.signIn("bob")
        // Removing the token from the server's sessions leaves the app holding a token the server
        // does not know.
        TestBackend.store.sessions.remove(UserStorage.getToken())
        home()
        // The app should move to onboarding and clear its local login.
        nextStart(OnboardingActivity::class.java)
        assertFalse(LoginStatus.isUserLoggedIn())
    }

    @Test
    fun aMinimumVersionAboveTheAppsShowsTheUpgradeDialogThatCannotBeCancelled() {
        TestBackend.server
        TestBackend.store.setMinVersion("ANDROID", "76")
        TestBackend.signIn("cat")
        home()
        // With nothing to wait for, this idles 50 times, 20 ms apart, about a second in all, so
        // the version check has time to answer before the test asserts there is no dialog.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(ShadowDialog.getLatestDialog())

        // At 76 no dialog appears and at 77 one does, so the outcome flips between these two
        // minimum values.
        TestBackend.store.setMinVersion("ANDROID", "77")
        home()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The dialog is not cancelable, so back or a tap outside cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable)
    }
}
