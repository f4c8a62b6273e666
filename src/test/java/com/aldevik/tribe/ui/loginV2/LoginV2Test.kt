/*
 * Drives the sign-in and sign-up pages in Robolectric against TestBackend, on a 320 x 640 mdpi
 * screen set for the whole class. A test reaches the page either through the onboarding screen's
 * e-mail option (registerPage) or by building LoginV2Activity with a LoginPageType ordinal extra.
 * It then fills the page through submit, which idles the main looper so the click has run before
 * anything is asserted. The tests check the first step's layout, that a known account reaches
 * home, that new and passwordless accounts are sent to the verification page, and that bad input
 * or a wrong password gives a toast and starts nothing.
 */
package com.aldevik.tribe.ui.loginV2

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.readDown
import com.aldevik.tribe.startedNext
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.event.openMyEvent
import com.aldevik.tribe.ui.event.shownTexts
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.aldevik.tribe.ui.talk.onScreen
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h640dp-mdpi")
class LoginV2Test {

    /** Types into each field after a tap on it, then taps Continue (its click runs once the main looper does), all at their laid-out centres. */
    private fun LoginV2Activity.submit(email: String, password: String? = null) {
        // The focus assertion makes a tap that did not reach the field fail at once, rather than
        // text being set on a field the user could not have typed into.
        fun type(id: Int, text: String) = findViewById<EditText>(id).run {
            tap(this)
            assertTrue(isFocused)
            setText(text)
        }
        type(R.id.emailEditText, email)
        // A null password skips the password field, as on the first step, where that field is not
        // shown.
        password?.let { type(R.id.passwordEditText, it) }
        tap(findViewById(R.id.confirmButton))
        // Idling runs the posted click and whatever it queues, so callers can assert right after.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun registerPage(): LoginV2Activity {
        // The value is discarded; only the access matters, and it comes before any page is built.
        TestBackend.server
        Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
            .findViewById<TextView>(R.id.onboardingEmailView).performClick()
        // Returns the LoginV2Activity that the onboarding click started.
        return startedNext(LoginV2Activity::class.java)
    }

    @Test
    fun theFirstStepReadsTitleEmailContinueThenTheOtherSignIns() {
        val page = registerPage()
        // These five views are passed to readDown in this order, title first and the row of other
        // sign-ins last.
        val down = listOf(R.id.titleView, R.id.emailEditText, R.id.confirmButton, R.id.tv_login_other, R.id.ll_login_other).map { page.findViewById<View>(it) }
        assertTrue(readDown(down) && listOf(R.id.iv_facebook, R.id.iv_google, R.id.iv_linkin).all { onScreen(page.findViewById(it)) })
        // Both the password field and its show toggle must be hidden on this step.
        assertFalse(page.findViewById<View>(R.id.passwordEditText).isShown || page.findViewById<View>(R.id.seepassword).isShown)
    }

    @Test
    fun theDemoOrganizerSignsInByEmailAndOpensHerEvent() {
        val olga = TestBackend.store.userByEmail("organizer@example.test")
        registerPage().submit(olga.email)
        // The e-mail-only submit starts a second LoginV2Activity, and that page takes the e-mail
        // together with the password.
        startedNext(LoginV2Activity::class.java).submit(olga.email, "organizer1")
        nextStart(HomeActivity::class.java)
        assertEquals(olga.id, LoginStatus.userId)
        val detail = openMyEvent("Local Conference")
        // Polled with waitUntil, because the detail text only appears after the event has loaded.
        waitUntil { "A conference on this machine" in shownTexts(detail) }
    }

    @Test
    fun accountStatusSendsNewAndPasswordlessAccountsToTheCodePage() {
        val fresh = TestBackend.email("new")
        registerPage().submit(fresh)
        val signUp = nextStart(VerificationActivityV2::class.java)
        // The type travels as the enum's ordinal under its qualified class name; the -1 default
        // makes a missing extra fail the comparison.
        assertEquals(VerificationType.SIGNUP.ordinal, signUp.getIntExtra(VerificationType::class.qualifiedName, -1))
        assertEquals(fresh, signUp.getStringExtra("KEY_EMAIL"))

        // The account is created with a null second argument, and the page must then send it to
        // LOGIN with KEY_HAS_PASSWORD false.
        val social = TestBackend.store.createUser(TestBackend.email("social"), null, "So", "Cial")
        registerPage().submit(social.email)
        val signIn = nextStart(VerificationActivityV2::class.java)
        assertEquals(VerificationType.LOGIN.ordinal, signIn.getIntExtra(VerificationType::class.qualifiedName, -1))
        // The default is true, so a missing extra fails this assertion too.
        assertFalse(signIn.getBooleanExtra("KEY_HAS_PASSWORD", true))
    }

    @Test
    fun wrongPasswordAndBadInputAreRefused() {
        val user = TestBackend.user("eve", password = "eve-password")
        // Built straight at the LOGIN type, so the e-mail and password fields are both there from
        // the start.
        val page = Robolectric.buildActivity(LoginV2Activity::class.java,
            android.content.Intent(RuntimeEnvironment.getApplication(), LoginV2Activity::class.java)
                .putExtra(LoginPageType::class.qualifiedName, LoginPageType.LOGIN.ordinal)).setup().get()
        // The first two refusals are checked right after the idle, with no wait, while the wrong
        // password needs a backend answer and is polled.
        page.submit("not-an-email", "eve-password")
        assertEquals("Invalid email", ShadowToast.getTextOfLatestToast())
        page.submit(user.email, "short")
        assertEquals("Invalid password", ShadowToast.getTextOfLatestToast())

        page.submit(user.email, "wrong-password")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Incorrect password" }
        assertFalse(LoginStatus.isUserLoggedIn())
        // A null next start means the wrong password opened no page.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
