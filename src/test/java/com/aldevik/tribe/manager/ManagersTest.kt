package com.aldevik.tribe.manager

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.aldevik.tribe.ui.sparkchat.SparkChatMatchingRoomActivity
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splitties.init.appCtx

@RunWith(RobolectricTestRunner::class)
class ManagersTest {

    /** The server no longer knows the stored token: the home screen's first answers (code 16) log the user out. */
    @Test
    fun homeWithARevokedTokenLogsOut() {
        TestBackend.signIn("Stale")
        TestBackend.store.sessions.remove(UserStorage.token)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil { !LoginStatus.isUserLoggedIn() }
        val started = generateSequence { shadowOf(home).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), OnboardingActivity::class.java.name in started)
        assertTrue(home.isFinishing)
    }

    /** Code 16 logs out only from an activity; code 0 runs the caller's action. */
    @Test
    fun code16LogsOutOnlyFromAnActivity() {
        TestBackend.signIn("Kept")
        var ran = false
        ErrorManager.dealWithError(16, appCtx)
        ErrorManager.dealWithError(0, appCtx) { ran = true }
        assertTrue(LoginStatus.isUserLoggedIn())
        assertTrue(ran)
    }

    /** removeLastTo finishes the activities above the newest one of the class; with none of it alive, all of them. */
    @Test
    fun removeLastToFinishesWhatIsAboveTheClass() {
        fun <T : Activity> start(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()
        val bottom = start(AppCompatActivity::class.java)
        val above = listOf(start(ComponentActivity::class.java), start(ComponentActivity::class.java))
        ActivityManagers.removeLastTo(AppCompatActivity::class.java)
        assertEquals(listOf(false, true, true), (listOf(bottom) + above).map { it.isFinishing })

        ActivityManagers.removeLastTo(SparkChatMatchingRoomActivity::class.java)
        assertTrue(bottom.isFinishing)
    }
}
