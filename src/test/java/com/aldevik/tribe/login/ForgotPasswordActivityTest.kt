/*
 * Tests the password-reset page reached with a code the server issued for an email. resetPage
 * stores the email, has TestBackend.store issue a forgot-password code, launches the page with
 * that code and builds the activity from the intent that launch queued. The reset extension fills
 * both fields, taps Reset and idles the main looper so posted work runs. Matching passwords sign
 * the user in and open HomeActivity; differing ones show an error on the page.
 */
package com.aldevik.tribe.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.box
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.holds
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {

    /** The reset page with the code the server mailed for [email], as the older code page opens it. */
    private fun resetPage(email: String): ForgotPasswordActivity {
        // The email is stored before launching, and the code comes from the store's last secret
        // for that same email, so both refer to one account.
        UserStorage.storeUserEmail(email)
        TestBackend.store.forgotPassword(email)
        ForgotPasswordActivity.launch(RuntimeEnvironment.getApplication(), TestBackend.store.lastSecret(email))
        // Robolectric only records the started intent, so the activity is built from that intent
        // explicitly.
        return Robolectric.buildActivity(ForgotPasswordActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
    }

    private fun ForgotPasswordActivity.reset(password: String, confirm: String) {
        findViewById<EditText>(R.id.resetPasswordEditText).setText(password)
        findViewById<EditText>(R.id.resetPasswordConfirmEditText).setText(confirm)
        tap(findViewById(R.id.resetPasswordButton))
        // Idling the main looper runs the work the tap posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** At 320 x 640 the page (its background takes taps) holds the two fields, then Reset under them. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun aNewPasswordWithTheMailedCodeSignsIn() {
        val user = TestBackend.user("pia")
        val page = resetPage(user.email)
        assertTrue(holds(page.findViewById<View>(R.id.resetPasswordPageContainer), R.id.resetPasswordEditText, R.id.resetPasswordConfirmEditText, R.id.resetPasswordButton))
        // At this size the confirm field must end above the top of the button, not overlap it.
        assertTrue(box(page.findViewById(R.id.resetPasswordConfirmEditText)).bottom <= box(page.findViewById(R.id.resetPasswordButton)).top)
        page.reset("fresh-password", "fresh-password")
        nextStart(HomeActivity::class.java)
        assertTrue(LoginStatus.isUserLoggedIn())
        // The signed-in session belongs to the account whose email was reset.
        assertEquals(user.id, LoginStatus.userId)
    }

    @Test
    fun differentPasswordsAreRefused() {
        val page = resetPage(TestBackend.user("quin").email)
        page.reset("fresh-password", "other-password")
        // Only the mismatch message is checked; the page stays open.
        assertEquals("The passwords are different", page.findViewById<TextView>(R.id.resetPasswordErrorMessage).text.toString())
    }
}
