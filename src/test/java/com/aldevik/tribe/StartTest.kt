package com.aldevik.tribe

import android.view.View
import com.aldevik.tribe.ui.loginV2.LoginV2Activity
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.aldevik.tribe.ui.talk.onScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * The launcher with no user routes to onboarding (LoginActivity.launch, which the logged-out check calls, forwards
     * there), which at 320 x 640 reads its art, Continue with email, the other sign-ins side by side in logincontainer,
     * then the agreement; a tap on Continue with email opens the e-mail page.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun launcherWithNoUserRoutesToOnboarding() {
        TestBackend.server
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(home.isFinishing)
        val page = startedNext(OnboardingActivity::class.java)
        val down = listOf(R.id.imageView, R.id.imageView2, R.id.onboardingEmailView, R.id.logincontainer, R.id.agreementView).map { page.findViewById<View>(it) }
        val signIns = listOf(R.id.facebook, R.id.google, R.id.linkin).map { page.findViewById<View>(it) }
        assertTrue(readDown(down) && signIns.all(::onScreen))
        assertTrue(holds(down[3], R.id.facebook, R.id.google, R.id.linkin) && signIns.map(::box).zipWithNext().all { (a, b) -> a.right <= b.left })
        tap(down[2])
        nextStart(LoginV2Activity::class.java)
    }
}
