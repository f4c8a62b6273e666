/*
 * Opens the code-entry page from three intent extras that launch writes and onCreate reads back,
 * then builds VerificationInteractor over the inflated layout with this activity as its router.
 * Each router method opens one other page or intent; only finishActivity calls finish here.
 */
package com.aldevik.tribe.ui.verification

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.databinding.ActivityVerificationV2Binding
import com.aldevik.tribe.login.SingleConferenceCheckinActivity
import com.aldevik.tribe.ui.email.VerifyEmailActivity
import com.aldevik.tribe.ui.password.PasswordActivityV2
import com.aldevik.tribe.ui.password.PasswordPageType

/**
 * These extra keys are shared by launch and onCreate, while the type is keyed by
 * VerificationType's qualified name.
 */
private const val KEY_EMAIL = "KEY_EMAIL"

private const val KEY_HAS_PASSWORD = "KEY_HAS_PASSWORD"

/**
 * The code-entry page: the emailed code signs the user in or up, or unlocks a password reset.
 * [VerificationView] is the page and [VerificationInteractor] runs it; this activity routes.
 */
class VerificationActivityV2 : AppCompatActivity(), VerificationRouter {

    private val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppStorage.init(context)
        // The type travels as its ordinal, like the other login pages, so launch must be used.
        val verificationType = intent.getIntExtra(VerificationType::class.qualifiedName, -1)
            .takeUnless { it == -1 }?.let { VerificationType::class.java.enumConstants?.get(it) }!!
        // A missing email reads as an empty string and a missing flag as false, so only the type
        // extra is required.
        val email = intent.getStringExtra(KEY_EMAIL) ?: ""
        val hasPassword = intent.getBooleanExtra(KEY_HAS_PASSWORD, false)

        val binding = ActivityVerificationV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // No field keeps the interactor, and a new one is built on every onCreate, so a recreated
        // activity gets a fresh one.
        VerificationInteractor(context, this, binding.root, this, verificationType, email, hasPassword)
        logScreenView(PushUpPage.EMAIL_VERIFICATION_PAGE)
    }

    override fun startSelectConferenceActivity() {
        HomeActivity.launch(context)
    }

    override fun finishActivity() {
        finish()
    }

    override fun startContactActivity() {
        val supportIntent = Intent(Intent.ACTION_SENDTO)
        // The Uri comes from a string resource, and the support address goes into EXTRA_EMAIL as a
        // one-element array.
        supportIntent.data = Uri.parse(getString(R.string.login_verification_mail_to))
        supportIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.login_rtw_support_email)))
        // With no app able to take the intent, nothing starts, because startActivity would
        // otherwise throw ActivityNotFoundException.
        if (supportIntent.resolveActivity(packageManager) != null) startActivity(supportIntent)
    }

    override fun startVerifyEmailActivity(email: String) {
        VerifyEmailActivity.launch(context, email)
    }

    override fun startResetPasswordActivity(email: String, token: String) {
        PasswordActivityV2.launch(context, email, token, PasswordPageType.RESET)
    }

    override fun startSingleConferenceCheckInActivity(conferenceData: ConferenceData) {
        SingleConferenceCheckinActivity.launch(context, conferenceData)
    }

    companion object {
        fun launch(
            context: Context,
            email: String,
            hasPassword: Boolean,
            verificationType: VerificationType
        ) {
            val intent = Intent(context, VerificationActivityV2::class.java)
            // The ordinal is stored, so FORGOT_PASSWORD travels as 2 and onCreate maps it back
            // through enumConstants.
            intent.putExtra(VerificationType::class.qualifiedName, verificationType.ordinal)
            intent.putExtra(KEY_EMAIL, email)
            intent.putExtra(KEY_HAS_PASSWORD, hasPassword)
            context.startActivity(intent)
        }
    }
}
