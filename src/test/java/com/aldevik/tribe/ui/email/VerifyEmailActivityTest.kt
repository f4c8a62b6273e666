package com.aldevik.tribe.ui.email

import android.content.Intent
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.startedNext
import com.aldevik.tribe.nextStart
import com.aldevik.tribe.ui.profile.ImportProfileActivity
import com.aldevik.tribe.ui.verification.VerificationActivityV2
import com.aldevik.tribe.ui.loginV2.LoginPageType
import com.aldevik.tribe.ui.loginV2.LoginV2Activity
import com.aldevik.tribe.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VerifyEmailActivityTest {

    @Test
    fun mailingTheShownCodeToTheShownAddressVerifiesTheEmail() {
        val app = RuntimeEnvironment.getApplication()
        val user = TestBackend.user("rae").apply { emailVerified = false }
        UserStorage.storeUserAccountDetails(user.email, user.id, user.rid, TestBackend.store.login(user), false, app)
        val signIn = Robolectric.buildActivity(LoginV2Activity::class.java, Intent(app, LoginV2Activity::class.java)
            .putExtra(LoginPageType::class.qualifiedName, LoginPageType.LOGIN.ordinal)).setup().get()
        signIn.findViewById<TextView>(R.id.signUpButton).performClick()
        startedNext(VerificationActivityV2::class.java).findViewById<TextView>(R.id.alternativeButton).performClick()

        val page = startedNext(VerifyEmailActivity::class.java)
        val code = page.findViewById<TextView>(R.id.verifyEmailCodeText)
        val recipient = page.findViewById<TextView>(R.id.verifyEmailCopyEmailText)
        waitUntil { code.text.isNotEmpty() && recipient.text.isNotEmpty() }
        assertTrue(page.findViewById<TextView>(R.id.verifyEmailSubtitle).text.endsWith("${user.email} to ${recipient.text}."))

        page.findViewById<TextView>(R.id.verifyEmailVerifyButton).performClick()
        assertTrue(TestBackend.store.receiveMail(user.email, recipient.text.toString(), "My code is ${code.text}"))
        nextStart(ImportProfileActivity::class.java)
        assertTrue(page.isFinishing)
    }
}
