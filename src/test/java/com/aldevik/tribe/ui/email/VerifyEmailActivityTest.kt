/*
 * Checks VerifyEmailActivity, which shows a code and an address to mail it to. The first test
 * opens the page directly for an unverified stored user and waits for the code to replace the
 * loader. The second reaches the page through sign-up: LoginV2Activity, then
 * VerificationActivityV2's alternative button. It then checks the layout order at 320 x 640 and
 * copies the code and address with real taps. Last, it has the store receive the mail and expects
 * ImportProfileActivity next.
 */
package com.aldevik.tribe.ui.email

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.common.ClipboardUtil
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.holds
import com.aldevik.tribe.readDown
import com.aldevik.tribe.startedNext
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.profile.ImportProfileActivity
import com.aldevik.tribe.ui.verification.VerificationActivityV2
import com.aldevik.tribe.ui.loginV2.LoginPageType
import com.aldevik.tribe.ui.loginV2.LoginV2Activity
import com.aldevik.tribe.ui.talk.onScreen
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class VerifyEmailActivityTest {

    @Test
    fun theLoaderGoesOnceTheCodeHasCome() {
        val app = RuntimeEnvironment.getApplication()
        // Marked unverified on the backend, so the page has an email to verify.
        val user = TestBackend.user("rae").apply { emailVerified = false }
        // Stored details and token make the page's requests go out as this user.
        UserStorage.storeUserAccountDetails(user.email, user.id, user.rid, TestBackend.store.login(user), false, app)
        val page = Robolectric.buildActivity(VerifyEmailActivity::class.java, Intent(app, VerifyEmailActivity::class.java)
            .putExtra("KEY_EMAIL", user.email)).setup().get()
        // The code arrives asynchronously, and the loader must be gone once it is shown.
        waitUntil { page.findViewById<TextView>(R.id.verifyEmailCodeText).text.isNotEmpty() }
        assertEquals(View.GONE, page.findViewById<View>(R.id.verifyEmailLoadingIndicator).visibility)
    }

    /**
     * At 320 x 640 the page reads its title, the code with Copy code, the subtitle, the recipient with Copy (each pair
     * in its copy container), Contact support, then Verify; real taps copy the code and the address, and Verify waits
     * for the mail.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun mailingTheShownCodeToTheShownAddressVerifiesTheEmail() {
        val app = RuntimeEnvironment.getApplication()
        val user = TestBackend.user("rae").apply { emailVerified = false }
        UserStorage.storeUserAccountDetails(user.email, user.id, user.rid, TestBackend.store.login(user), false, app)
        val signIn = Robolectric.buildActivity(LoginV2Activity::class.java, Intent(app, LoginV2Activity::class.java)
            .putExtra(LoginPageType::class.qualifiedName, LoginPageType.LOGIN.ordinal)).setup().get()
        signIn.findViewById<TextView>(R.id.signUpButton).performClick()
        // startedNext returns the next started activity of that class, and the alternative button
        // leads on to the email page.
        startedNext(VerificationActivityV2::class.java).findViewById<TextView>(R.id.alternativeButton).performClick()

        val page = startedNext(VerifyEmailActivity::class.java)
        val code = page.findViewById<TextView>(R.id.verifyEmailCodeText)
        val recipient = page.findViewById<TextView>(R.id.verifyEmailCopyEmailText)
        waitUntil { code.text.isNotEmpty() && recipient.text.isNotEmpty() }
        // The subtitle must end with the user's address, then "to", then the shown recipient, so
        // both addresses agree with the views.
        assertTrue(page.findViewById<TextView>(R.id.verifyEmailSubtitle).text.endsWith("${user.email} to ${recipient.text}."))
        // down[1] and down[3] are the copy containers checked below.
        val down = listOf(R.id.verifyEmailTitle, R.id.verifyEmailCopyCodeContainer, R.id.verifyEmailSubtitle, R.id.verifyEmailCopyEmailContainer,
            R.id.verifyEmailContactText, R.id.verifyEmailVerifyButton).map { page.findViewById<View>(it) }
        assertTrue(readDown(down) && listOf(code, recipient).all(::onScreen))
        assertTrue(holds(down[1], R.id.verifyEmailCodeText, R.id.verifyEmailCopyCodeButton) && holds(down[3], R.id.verifyEmailCopyEmailText, R.id.verifyEmailCopyEmailButton))
        tap(page.findViewById(R.id.verifyEmailCopyCodeButton))
        // Each clipboard write is awaited before the next tap.
        waitUntil { ClipboardUtil.get() == code.text.toString() }
        tap(page.findViewById(R.id.verifyEmailCopyEmailButton))
        waitUntil { ClipboardUtil.get() == recipient.text.toString() }

        // Verify is tapped before any mail has arrived.
        tap(down.last())
        // Mail from the user's address to the shown recipient, with the shown code in its body;
        // true means the store accepted it.
        assertTrue(TestBackend.store.receiveMail(user.email, recipient.text.toString(), "My code is ${code.text}"))
        nextStart(ImportProfileActivity::class.java)
        // The email page must finish once the import screen has started.
        assertTrue(page.isFinishing)
    }
}
