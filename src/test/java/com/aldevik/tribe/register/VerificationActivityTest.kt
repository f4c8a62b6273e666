/*
 * Drives VerificationActivity for a user who registered on the device and still has an unverified
 * email. It covers three cases: opening the mailed link, typing the mailed code, and opening a
 * link whose token the server rejects. registered() creates the account in TestBackend and stores
 * its details and session token in UserStorage, so the page starts logged in. Every page opened is
 * kept in pages so the @After hook can pause it. The tests advance the main looper's clock with
 * idleFor so delayed work runs, then check with nextStart which screen followed.
 */
package com.aldevik.tribe.register

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.box
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.holds
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.aldevik.tribe.ui.profile.ImportProfileActivity
import com.aldevik.tribe.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class VerificationActivityTest {
    /**
     * A getter, so every use reads the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A user who registered on this device and still has to verify the address; the server has mailed the link. */
    private fun registered(name: String): String {
        // The address is derived from the name, and the password is the name plus a suffix.
        val email = TestBackend.email(name)
        TestBackend.store.register(email, "$name-password")
        val user = TestBackend.store.userByEmail(email)
        // The token comes from store.login(user), so the page's calls go out as this user; false
        // is passed through as stored.
        UserStorage.storeUserAccountDetails(email, user.id, user.rid, TestBackend.store.login(user), false, app)
        return email
    }

    /**
     * Controllers are kept, not activities, because pausing at teardown needs the controller.
     */
    private val pages = mutableListOf<ActivityController<VerificationActivity>>()

    /**
     * setup() brings the page to resumed, and its controller is recorded before the activity is
     * returned.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(VerificationActivity::class.java, intent).setup().also { pages += it }.get()

    /** Pausing stops the page's status polling thread. */
    @After
    fun pause() = pages.forEach { it.pause() }

    @Test
    fun theMailedLinkVerifiesTheEmail() {
        val email = registered("mo")
        // The newest mail sent to the address holds the link, which is wrapped in an ACTION_VIEW
        // intent the way a browser hands it over.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(TestBackend.store.outbox(email).last().link))
        // Checks that the manifest routes the link to VerificationActivity before the test opens
        // the page with it.
        assertEquals(VerificationActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        open(link)
        // 1.5 seconds of looper time lets the page's delayed verification steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        nextStart(ImportProfileActivity::class.java)
        assertTrue(LoginStatus.isUserLoggedIn())
        assertTrue(TestBackend.store.userByEmail(email).emailVerified)
    }

    /** At 320 x 640 the page (its background takes taps) reads its heading, then the code field, then Resend (no count-down before a new code is sent). */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun theMailedCodeTypedInVerifiesTheEmail() {
        val email = registered("ned")
        val page = open(Intent(app, VerificationActivity::class.java))
        // box gives each view's bounds, destructured in reading order; with mdpi, dp and pixels
        // match.
        val (heading, field, resend) = listOf(R.id.emailVerificationHeaderTextView, R.id.emailVerificationTokenEditText, R.id.emailResendButton).map { box(page.findViewById(it)) }
        assertTrue(holds(page.findViewById<View>(R.id.emailVerificationPageContainer), R.id.emailVerificationHeaderTextView, R.id.emailVerificationTokenEditText, R.id.emailResendButton))
        // 640 is the screen height from the qualifiers, so Resend must end on screen.
        assertTrue(heading.bottom <= field.top && field.bottom <= resend.top && resend.bottom <= 640 && !page.findViewById<View>(R.id.emailResendCountDownText).isShown)
        // Only the text is set, with no submit tap, so the code change alone has to start
        // verification.
        page.findViewById<EditText>(R.id.emailVerificationTokenEditText).setText(TestBackend.store.lastSecret(email))
        nextStart(ImportProfileActivity::class.java)
        assertTrue(TestBackend.store.userByEmail(email).emailVerified)
    }

    @Test
    fun aLinkWithAMalformedTokenLogsOut() {
        val email = registered("oz")
        // A hand-built validate-email link carrying a token the server never mailed.
        val page = open(Intent(Intent.ACTION_VIEW, Uri.parse("rtwapp://validate-email?email=$email&token=123456")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        assertEquals("The code is incorrect", page.findViewById<TextView>(R.id.emailValidationStateTextView).text.toString())
        // Another 6 seconds lets the page move on from the error message to logging out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        nextStart(OnboardingActivity::class.java)
        assertFalse(LoginStatus.isUserLoggedIn())
        assertFalse(TestBackend.store.userByEmail(email).emailVerified)
    }
}
