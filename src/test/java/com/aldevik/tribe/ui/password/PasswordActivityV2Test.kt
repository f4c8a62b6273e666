/*
 * Walks the forgot-password flow. The sign-in page's Forgot password opens PasswordActivityV2, and
 * submitting the e-mail there starts VerificationActivityV2. The test types in the code that
 * TestBackend's store recorded for that address. A second PasswordActivityV2 then takes the new
 * password twice, signs in and opens the profile import page. The helper enter fills and confirms
 * a password page and then idles the main looper, while type feeds digits into the code input. The
 * other tests check the refusals (unknown e-mail, wrong code, mismatched passwords), each shown as
 * a toast, and the create-password page's Skip to home.
 */
package com.aldevik.tribe.ui.password

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.holds
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.startedNext
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.loginV2.LoginPageType
import com.aldevik.tribe.ui.loginV2.LoginV2Activity
import com.aldevik.tribe.ui.profile.ImportProfileActivity
import com.aldevik.tribe.ui.verification.VerificationActivityV2
import com.aldevik.tribe.ui.verification.VerificationCodeInput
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
class PasswordActivityV2Test {

    /** The forgot-password page as the sign-in page's "Forgot password" opens it, with [email] typed there. */
    private fun forgotPage(email: String): PasswordActivityV2 {
        TestBackend.server
        val signIn = Robolectric.buildActivity(LoginV2Activity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginV2Activity::class.java)
                .putExtra(LoginPageType::class.qualifiedName, LoginPageType.LOGIN.ordinal)).setup().get()
        // Set with setText and no tap, so unlike enter's confirm, no focus or position is
        // involved.
        signIn.findViewById<EditText>(R.id.emailEditText).setText(email)
        signIn.findViewById<TextView>(R.id.forgotPasswordButton).performClick()
        return startedNext(PasswordActivityV2::class.java)
    }

    /**
     * On the reset step the view with the e-mail field's id takes the first copy of the new
     * password, and passwordEditText takes the second.
     */
    private fun PasswordActivityV2.enter(first: String, second: String? = null) {
        findViewById<EditText>(R.id.emailEditText).setText(first)
        second?.let { findViewById<EditText>(R.id.passwordEditText).setText(it) }
        tap(findViewById(R.id.confirmButton))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun VerificationActivityV2.type(code: String) {
        val input = findViewById<VerificationCodeInput>(R.id.verificationCodeInput)
        // Each digit is appended on its own to focusingEditText, which is read again every time,
        // so each character goes to the cell that has focus at that moment.
        code.forEach { input.focusingEditText.append(it.toString()) }
    }

    /** At 320 x 640 the e-mail step shows no password field nor Show; the new-password step shows the confirm field in its container. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun forgottenPasswordIsResetWithTheMailedCodeAndSignsIn() {
        val user = TestBackend.user("kim", password = "old-password")
        val forgot = forgotPage(user.email)
        // The e-mail step must hide both the password field and its Show toggle.
        assertFalse(forgot.findViewById<View>(R.id.passwordEditText).isShown || forgot.findViewById<View>(R.id.seepassword).isShown)
        forgot.enter(user.email)
        val code = startedNext(VerificationActivityV2::class.java)
        // The code shows up in the store only once the request has been handled, so it is polled
        // before being read.
        waitUntil { TestBackend.store.lastSecret(user.email) != null }
        code.type(TestBackend.store.lastSecret(user.email))
        val reset = startedNext(PasswordActivityV2::class.java)
        // The new-password field must sit inside password2Container and be shown.
        assertTrue(holds(reset.findViewById(R.id.password2Container), R.id.passwordEditText) && reset.findViewById<View>(R.id.passwordEditText).isShown)
        reset.enter("new-password", "new-password")
        // A successful reset signs in and leads to ImportProfileActivity, not to home.
        nextStart(ImportProfileActivity::class.java)
        assertTrue(LoginStatus.isUserLoggedIn())
        assertEquals(user.id, LoginStatus.userId)
    }

    @Test
    fun unknownEmailWrongCodeAndMismatchedPasswordsAreRefused() {
        // The page opens with an empty field, and the unknown address is typed on the forgot page
        // itself.
        forgotPage("").enter(TestBackend.email("nobody"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "No account with this email" }

        val user = TestBackend.user("lee")
        forgotPage(user.email).enter(user.email)
        val code = startedNext(VerificationActivityV2::class.java)
        waitUntil { TestBackend.store.lastSecret(user.email) != null }
        // Whichever of the two fixed codes differs from the mailed one is typed, so the code is
        // wrong whatever the store generated.
        code.type(if (TestBackend.store.lastSecret(user.email) == "000000") "111111" else "000000")
        waitUntil { ShadowToast.getTextOfLatestToast() == "The code is incorrect" }

        // Built directly at the RESET type, where Skip is hidden, unlike PASSWORD_CREATE below.
        val reset = Robolectric.buildActivity(PasswordActivityV2::class.java,
            Intent(RuntimeEnvironment.getApplication(), PasswordActivityV2::class.java)
                .putExtra(PasswordPageType::class.qualifiedName, PasswordPageType.RESET.ordinal)).setup().get()
        assertFalse(reset.findViewById<TextView>(R.id.tv_skip).isShown)
        reset.enter("one-password", "another-password")
        // Asserted without waiting, since the mismatch is refused within the idled confirm click.
        assertEquals("The passwords are different", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCreatePasswordPageOffersSkipToHome() {
        // The create page is opened for an account that is already signed in.
        TestBackend.signIn("max")
        val create = Robolectric.buildActivity(PasswordActivityV2::class.java,
            Intent(RuntimeEnvironment.getApplication(), PasswordActivityV2::class.java)
                .putExtra(PasswordPageType::class.qualifiedName, PasswordPageType.PASSWORD_CREATE.ordinal)).setup().get()
        val skip = create.findViewById<TextView>(R.id.tv_skip)
        assertTrue(skip.isShown)
        assertEquals("Skip", skip.text.toString())
        skip.performClick()
        // Skip must lead straight to HomeActivity.
        nextStart(HomeActivity::class.java)
    }
}
