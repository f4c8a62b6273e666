/*
 * Tests social sign-in from the onboarding and e-mail pages. Tapping a Facebook, Google or
 * LinkedIn button starts ImportFileDataActivity, which signInThrough builds from the captured
 * intent. It answers the page's service request with RESULT_OK, skips the survey if one is
 * started, and hands the page's result back to the starting screen, after which HomeActivity must
 * open for the right account. What the service returns is set as System properties recorded in
 * props. These are cleared after each test, along with LocalGoogleAccount's authorized flag. The
 * One Tap test has onboarding itself launch the sign-in intent sender and receive its result.
 */
package com.aldevik.tribe.ui.profile

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.PNG
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.handBack
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.setFlag
import com.aldevik.tribe.ui.analysis.UserSurveyActivity
import com.aldevik.tribe.ui.loginV2.LoginPageType
import com.aldevik.tribe.ui.loginV2.LoginV2Activity
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.aldevik.tribe.waitUntil
import com.google.android.gms.auth.api.signin.LocalGoogleAccount
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImportFileDataActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Keys set by signInService, so clearSettings removes exactly those; a key set twice is simply
     * cleared twice.
     */
    private val props = mutableListOf<String>()

    /** What the sign-in service's page hands back, through the stand-ins' settings. */
    private fun signInService(vararg settings: Pair<String, String>) =
        settings.forEach { (k, v) -> System.setProperty(k, v); props += k }

    /** Each test is a fresh install: no settings, and no Google account that has signed in to the app (One Tap's filter). */
    @After
    fun clearSettings() {
        props.forEach { System.clearProperty(it) }
        // authorized is a static field, written through reflection with a null receiver, so a test
        // starts unauthorized even after an earlier test called markAuthorized.
        LocalGoogleAccount::class.java.getDeclaredField("authorized").apply { isAccessible = true }.setBoolean(null, false)
    }

    /**
     * Stores the PNG bytes in the store and returns their URL, which the service reports as the
     * account's picture.
     */
    private fun picture() = TestBackend.store.fileUrl(TestBackend.store.putFile("me.png", "image/png", PNG))

    /** Taps [button] on [screen], signs in on the service's page, and hands the finished import page's result back. */
    private fun signInThrough(screen: Activity, button: Int, answerServicePage: Boolean = true) {
        screen.findViewById<ImageView>(button).performClick()
        val request = nextStart(ImportFileDataActivity::class.java)
        val page = Robolectric.buildActivity(ImportFileDataActivity::class.java, request).setup().get()
        // Hands RESULT_OK to the import page for the service page it started; with
        // answerServicePage false nothing is delivered, and the page must go on by itself.
        if (answerServicePage) shadowOf(page).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK, Intent())
        // Ends when the page has either finished or started another activity, which the code below
        // treats as the survey.
        waitUntil { page.isFinishing || shadowOf(app).peekNextStartedActivity() != null }
        if (!page.isFinishing) {
            // A page still running must have started UserSurveyActivity; the survey is skipped,
            // its result goes back to the page, and the page must then finish.
            val surveyRequest = nextStart(UserSurveyActivity::class.java)
            val survey = Robolectric.buildActivity(UserSurveyActivity::class.java, surveyRequest).setup().get()
            survey.findViewById<android.widget.TextView>(R.id.skipButton).performClick()
            handBack(page, surveyRequest, survey)
            assertTrue(page.isFinishing)
        }
        // The import page's result goes to the screen that started it, which is expected to open
        // home next.
        handBack(screen, request, page)
    }

    private fun onboarding() = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()

    @Test
    fun facebookSignInOfAKnownAccountOpensHome() {
        // The social key ties the account to the id the service reports: for user id 7 the key is
        // "facebook:7-fb", and the property is "7-fb".
        val user = TestBackend.user("sam").apply { socialKey = "facebook:$id-fb" }
        signInService("facebook.signin.id" to "${user.id}-fb", "facebook.signin.pictureUrl" to picture())
        signInThrough(onboarding(), R.id.facebook)
        nextStart(HomeActivity::class.java)
        assertEquals(user.id, LoginStatus.userId)
        assertTrue(LoginStatus.isUserLoggedIn())
    }

    @Test
    fun facebookSignUpOfANewAccountTakesTheEmailFacebookHolds() {
        val email = TestBackend.email("fay")
        // providerAccounts holds, under the same provider:id key, the e-mail and first and last
        // names that a new account is made from.
        TestBackend.store.providerAccounts["facebook:fay-fb"] = arrayOf(email, "Fay", "Book")
        signInService("facebook.signin.id" to "fay-fb", "facebook.signin.email" to email, "facebook.signin.pictureUrl" to picture())
        signInThrough(onboarding(), R.id.facebook)
        nextStart(HomeActivity::class.java)
        assertEquals(email, LoginStatus.userEmail)
        assertEquals("Fay", TestBackend.store.userByEmail(email).firstName)
    }

    @Test
    fun googleSignUpAsksTheSurveyWhenItsFlagIsOn() {
        // With the flag on, the new account is sent to the survey, which signInThrough skips.
        setFlag("new-user-survey", true)
        val email = TestBackend.email("tia")
        // The claims go in the token's middle part as URL-safe base64 without padding; the first
        // and last parts are fixed strings.
        val claims = """{"sub":"g-$email","email":"$email","given_name":"Tia","family_name":"Tester"}"""
        val b64 = Base64.getUrlEncoder().withoutPadding()
        signInService("google.signin.idToken" to "e30.${b64.encodeToString(claims.toByteArray())}.sig", "google.signin.photoUrl" to picture())
        signInThrough(onboarding(), R.id.google)
        nextStart(HomeActivity::class.java)
        // The account counts as surveyed even though the survey was skipped.
        assertTrue(AppStorage.isUserSurveyed)
        assertEquals(email, LoginStatus.userEmail)
        assertEquals("Tia", TestBackend.store.userByEmail(email).firstName)
    }

    @Test
    fun linkedInSignInFromTheEmailPageOpensHome() {
        val user = TestBackend.user("uma").apply { socialKey = "linkedin:code-$id" }
        signInService("linkedin.signin.code" to "code-${user.id}")
        val emailPage = Robolectric.buildActivity(LoginV2Activity::class.java, Intent(app, LoginV2Activity::class.java)
            .putExtra(LoginPageType::class.qualifiedName, LoginPageType.REGISTER.ordinal)).setup().get()
        // The LinkedIn code comes from a property, so no service page result is handed to the
        // import page.
        signInThrough(emailPage, R.id.iv_linkin, answerServicePage = false)
        nextStart(HomeActivity::class.java)
        assertEquals(user.id, LoginStatus.userId)
    }

    @Test
    fun oneTapOffersAnAccountThatSignedInBeforeAndOpensHome() {
        val email = TestBackend.email("val")
        val b64 = Base64.getUrlEncoder().withoutPadding()
        signInService("google.signin.idToken" to "e30.${b64.encodeToString("""{"sub":"g-$email","email":"$email"}""".toByteArray())}.sig")
        TestBackend.server
        // Marked before onboarding is built, so the screen finds an account to offer.
        LocalGoogleAccount.markAuthorized()
        val screen = onboarding()
        // Polled, since onboarding requests the intent sender only after it has started.
        waitUntil { shadowOf(screen).lastIntentSenderRequest != null }
        assertEquals(60104, shadowOf(screen).lastIntentSenderRequest.requestCode)
        assertEquals("com.google.android.gms.auth.api.identity.BEGIN_SIGN_IN", shadowOf(app).nextStartedActivity.action)
        // The result is handed back by hand under the same request code that the screen used for
        // its intent-sender request.
        shadowOf(screen).callOnActivityResult(60104, Activity.RESULT_OK, Intent())
        nextStart(HomeActivity::class.java)
        assertEquals(email, LoginStatus.userEmail)
        assertTrue(LoginStatus.isUserLoggedIn())
    }
}
