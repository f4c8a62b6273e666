/*
 * Drives VerificationActivityV2 the way the email page reaches it. codePage types an address into
 * LoginV2Activity, taps the button for the page type, takes the code screen that started, and
 * waits until the backend store holds a code for that address. Each test then types a code, right
 * or wrong, and checks which screen starts next with nextStart or startedNext. It also checks the
 * login state, the stored user and the toasts. The resend test drives the countdown with real
 * sleeps plus a 60-second run of the main looper.
 */
package com.aldevik.tribe.ui.verification

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.handBack
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.readDown
import com.aldevik.tribe.setFlag
import com.aldevik.tribe.startedNext
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.analysis.UserSurveyActivity
import com.aldevik.tribe.ui.email.VerifyEmailActivity
import com.aldevik.tribe.ui.loginV2.LoginPageType
import com.aldevik.tribe.ui.loginV2.LoginV2Activity
import com.aldevik.tribe.ui.password.PasswordActivityV2
import com.aldevik.tribe.ui.profile.ImportProfileActivity
import com.aldevik.tribe.waitUntil
import java.time.Duration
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
class VerificationActivityV2Test {

    /**
     * The code page as the email page opens it once the server has mailed its code: the "continue" of a new or
     * passwordless account on the create-account page, or "sign up" on the sign-in page (an account with a password).
     */
    private fun codePage(email: String, from: LoginPageType = LoginPageType.REGISTER): VerificationActivityV2 {
        TestBackend.server
        // The page type goes in as its ordinal, keyed by LoginPageType's qualified name.
        val emailPage = Robolectric.buildActivity(LoginV2Activity::class.java, Intent(RuntimeEnvironment.getApplication(), LoginV2Activity::class.java)
            .putExtra(LoginPageType::class.qualifiedName, from.ordinal)).setup().get()
        emailPage.findViewById<EditText>(R.id.emailEditText).setText(email)
        // REGISTER uses confirmButton and any other type uses signUpButton, matching the two ways
        // the page can mail a code.
        emailPage.findViewById<TextView>(if (from == LoginPageType.REGISTER) R.id.confirmButton else R.id.signUpButton).performClick()
        // Returning only after lastSecret turns non-null means the code a test reads back is
        // already stored.
        return startedNext(VerificationActivityV2::class.java).also { waitUntil { TestBackend.store.lastSecret(email) != null } }
    }

    private fun VerificationActivityV2.type(code: String) {
        val input = findViewById<VerificationCodeInput>(R.id.verificationCodeInput)
        // Digits go in one at a time, each appended to focusingEditText, rather than set as one
        // string.
        code.forEach { input.focusingEditText.append(it.toString()) }
    }

    @Test
    fun signUpWithTheMailedCodeGoesOnToProfileImport() {
        val email = TestBackend.email("fay")
        val page = codePage(email)
        page.type(TestBackend.store.lastSecret(email))
        nextStart(ImportProfileActivity::class.java)
        assertTrue(LoginStatus.isUserLoggedIn())
        assertTrue(TestBackend.store.userByEmail(email).emailVerified)
    }

    @Test
    fun withTheSurveyFlagOnSignUpAsksTheSurveyFirst() {
        setFlag("new-user-survey", true)
        val email = TestBackend.email("gil")
        val page = codePage(email)
        page.type(TestBackend.store.lastSecret(email))
        val surveyRequest = nextStart(UserSurveyActivity::class.java)
        val survey = Robolectric.buildActivity(UserSurveyActivity::class.java, surveyRequest).setup().get()
        survey.findViewById<TextView>(R.id.skipButton).performClick()
        // Skipping still counts: AppStorage.isUserSurveyed must be true before the survey's result
        // goes back to the code page.
        assertTrue(AppStorage.isUserSurveyed)
        // handBack passes the survey's result to the code page, and only after that is profile
        // import expected to start.
        handBack(page, surveyRequest, survey)
        nextStart(ImportProfileActivity::class.java)
        assertTrue(LoginStatus.isUserLoggedIn())
    }

    /**
     * At 320 x 640 the page reads its title, the address line, the code, Confirm, then resend, by e-mail, contact; a tap on
     * 'Verify by sending us an email instead' opens that page.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aWrongCodeShowsTheServersReason() {
        val user = TestBackend.user("hal")
        val page = codePage(user.email, LoginPageType.LOGIN)
        assertTrue(readDown(page.window.decorView, R.id.titleView, R.id.subtitleView, R.id.verificationCodeInput, R.id.confirmButton,
            R.id.resendTextView, R.id.alternativeButton, R.id.contactButton))
        val right = TestBackend.store.lastSecret(user.email)
        // Any code other than the mailed one will do; 111111 is used only when the mailed code is
        // 000000.
        page.type(if (right == "000000") "111111" else "000000")
        // The toast must carry the server's message for a bad code.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid verification code" }
        assertFalse(LoginStatus.isUserLoggedIn())
        // The other way on: verifying by sending an e-mail.
        tap(page.findViewById(R.id.alternativeButton))
        nextStart(VerifyEmailActivity::class.java)
    }

    @Test
    fun passwordlessSignInAsksForANewPasswordAndGoesHome() {
        // The null second argument gives an account with no password, so the final pwHash check
        // shows that one was set.
        val user = TestBackend.store.createUser(TestBackend.email("ivy"), null, "Ivy", "Tester")
        val page = codePage(user.email)
        page.type(TestBackend.store.lastSecret(user.email))
        val create = startedNext(PasswordActivityV2::class.java)
        // PasswordActivityV2's emailEditText takes the password here; both fields get the same
        // text.
        create.findViewById<EditText>(R.id.emailEditText).setText("ivy-password")
        create.findViewById<EditText>(R.id.passwordEditText).setText("ivy-password")
        create.findViewById<TextView>(R.id.confirmButton).performClick()
        nextStart(HomeActivity::class.java)
        assertTrue(TestBackend.store.userByEmail(user.email).pwHash != null)
    }

    @Test
    fun resendWaitsOutTheCountdownThenMailsANewCode() {
        val email = TestBackend.email("jo")
        val page = codePage(email)
        val resend = page.findViewById<TextView>(R.id.resendTextView)
        // The resend line must hold exactly one ClickableSpan, since single() throws if there are
        // none or several. Idling afterwards runs what the click posted to the main looper.
        fun clickResend() {
            (resend.text as Spanned).getSpans(0, resend.text.length, ClickableSpan::class.java).single().onClick(resend)
            shadowOf(Looper.getMainLooper()).idle()
        }

        Thread.sleep(1_100) // the countdown ticks on a timer thread, each second
        clickResend()
        // One second in, the countdown is still running: the toast names the wait and the outbox
        // holds only the first code.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Resend in"))
        assertEquals(1, TestBackend.store.outbox(email).size)

        // The main looper's clock runs 60 s ahead and another real second passes, so the second
        // click finds the countdown over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        Thread.sleep(1_100)
        clickResend()
        assertEquals("A new email was sent", ShadowToast.getTextOfLatestToast())
        // The new mail may arrive after the toast, so the outbox count is polled.
        waitUntil { TestBackend.store.outbox(email).size == 2 }
    }
}
