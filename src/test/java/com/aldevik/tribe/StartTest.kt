package com.aldevik.tribe

import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherWithNoUserRoutesToOnboarding() {
        TestBackend.server
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // LoginActivity.launch, which the logged-out check calls, forwards to onboarding.
        assertEquals(OnboardingActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertTrue(home.isFinishing)
    }
}
