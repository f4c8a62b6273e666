package com.aldevik.tribe.ui.loginV2

import android.widget.EditText
import android.widget.TextView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.startedNext
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.aldevik.tribe.ui.verification.VerificationActivityV2
import com.aldevik.tribe.ui.verification.VerificationType
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginV2Test {

    private fun LoginV2Activity.submit(email: String, password: String? = null) {
        findViewById<EditText>(R.id.emailEditText).setText(email)
        password?.let { findViewById<EditText>(R.id.passwordEditText).setText(it) }
        findViewById<TextView>(R.id.confirmButton).performClick()
    }

    private fun registerPage(): LoginV2Activity {
        TestBackend.server
        Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
            .findViewById<TextView>(R.id.onboardingEmailView).performClick()
        return startedNext(LoginV2Activity::class.java)
    }

    @Test
    fun emailSignInFromOnboardingOpensHome() {
        val user = TestBackend.user("dora", password = "dora-password")
        registerPage().submit(user.email)
        startedNext(LoginV2Activity::class.java).submit(user.email, "dora-password")
        nextStart(HomeActivity::class.java)
        assertTrue(LoginStatus.isUserLoggedIn())
        assertEquals(user.id, LoginStatus.userId)
    }

    @Test
    fun accountStatusSendsNewAndPasswordlessAccountsToTheCodePage() {
        val fresh = TestBackend.email("new")
        registerPage().submit(fresh)
        val signUp = nextStart(VerificationActivityV2::class.java)
        assertEquals(VerificationType.SIGNUP.ordinal, signUp.getIntExtra(VerificationType::class.qualifiedName, -1))
        assertEquals(fresh, signUp.getStringExtra("KEY_EMAIL"))

        val social = TestBackend.store.createUser(TestBackend.email("social"), null, "So", "Cial")
        registerPage().submit(social.email)
        val signIn = nextStart(VerificationActivityV2::class.java)
        assertEquals(VerificationType.LOGIN.ordinal, signIn.getIntExtra(VerificationType::class.qualifiedName, -1))
        assertFalse(signIn.getBooleanExtra("KEY_HAS_PASSWORD", true))
    }

    @Test
    fun wrongPasswordAndBadInputAreRefused() {
        val user = TestBackend.user("eve", password = "eve-password")
        val page = Robolectric.buildActivity(LoginV2Activity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), LoginV2Activity::class.java)
                .putExtra(LoginPageType::class.qualifiedName, LoginPageType.LOGIN.ordinal)).setup().get()
        page.submit("not-an-email", "eve-password")
        assertEquals("Invalid email", ShadowToast.getTextOfLatestToast())
        page.submit(user.email, "short")
        assertEquals("Invalid password", ShadowToast.getTextOfLatestToast())

        page.submit(user.email, "wrong-password")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Incorrect password" }
        assertFalse(LoginStatus.isUserLoggedIn())
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
