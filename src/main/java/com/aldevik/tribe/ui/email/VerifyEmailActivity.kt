/*
 * Shows the code and recipient address the user must email to verify, fetched through
 * VerifyEmailViewModel for the email passed in by launch. Observers on the view model's model and
 * state LiveData fill in the screen, copy values to the clipboard and restyle the Verify button.
 * Pressing Verify starts a timer that asks for the same data again every two seconds. The first
 * answer with a verified time cancels the timer and starts a profile query. The query's result
 * picks HomeActivity or ImportProfileActivity, and this activity then finishes.
 */
package com.aldevik.tribe.ui.email

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.ClipboardUtil
import com.aldevik.tribe.common.NetworkUtil
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.setLinkTextColorRes
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.ui.profile.ImportProfileActivity
import com.wang.avi.AVLoadingIndicatorView
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.timer

private const val CLIP_CODE_TEXT = "CLIP_CODE_TEXT"
private const val CLIP_RECIPIENT_TEXT = "CLIP_RECIPIENT_TEXT"
private const val REPEAT_POLLING_VERIFIED_NAME = "REPEAT_POLLING_VERIFIED_NAME"
/**
 * Time between polls. The timer sends its first request at once, so polls follow at 0, 2 and 4
 * seconds after the press.
 */
private const val REPEAT_POLLING_VERIFIED_INTERVAL_MS = 2000L
private const val KEY_EMAIL = "KEY_EMAIL"

class VerifyEmailActivity : AppCompatActivity() {
    companion object {
        fun launch(context: Context, email: String) {
            val intent = Intent(context, VerifyEmailActivity::class.java)
            intent.putExtra(KEY_EMAIL, email)
            context.startActivity(intent)
        }
    }

    private lateinit var email: String
    private val context: Context = this
    private lateinit var viewModel: VerifyEmailViewModel
    /**
     * Kept so that a new Verify press, onPause and requestMyProfile can cancel the poll that is
     * running.
     */
    private var repeatPollingVerifiedTimer: Timer? = null
    /**
     * Stops the profile from being requested twice, because polling may deliver several answers
     * with a verified time before the timer stops.
     */
    private var isProfileRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_email)
        // The email extra is required. launch always sets it, and the !! throws if the activity is
        // started without it.
        email = intent.getStringExtra(KEY_EMAIL)!!
        setupModelsAndObservers()
        setupVerifyEmailUi()
        logScreenView(this, PushUpPage.REVERSE_VERIFICATION_PAGE)
    }

    override fun onPause() {
        super.onPause()
        // Stops polling when the activity leaves the foreground.
        repeatPollingVerifiedTimer?.cancel()
    }

    private fun setupModelsAndObservers() {
        viewModel = ViewModelProvider(this, VerifyEmailViewModelFactory(context)).get(VerifyEmailViewModel::class.java)
        viewModel.verifyEmailModel.observe(this, Observer<VerifyEmailModel> { model ->
            if (model == null) return@Observer
            // The loader is hidden once any answer comes. A model missing the code or the recipient
            // counts as a failed request, and any verifiedTime it carries is ignored.
            val loadingIndicator: AVLoadingIndicatorView = findViewById(R.id.verifyEmailLoadingIndicator)
            loadingIndicator.gone()
            if (model.isEmpty()) {
                NetworkUtil.maybeShowNoNetworkToast(context)
                return@Observer
            }
            if (model.code != null) {
                val codeText: TextView = findViewById(R.id.verifyEmailCodeText)
                codeText.text = model.code
            }
            if (model.recipient != null) {
                val emailText: TextView = findViewById(R.id.verifyEmailCopyEmailText)
                emailText.text = model.recipient
                val subtitle: TextView = findViewById(R.id.verifyEmailSubtitle)
                subtitle.text = resources.getString(R.string.login_email_subtitle, email, model.recipient)

                // The recipient link starts after the fixed subtitle text and the user's email
                val subtitlePrefixLength = 41
                val subtitleTextView: TextView = findViewById(R.id.verifyEmailSubtitle)
                subtitleTextView.setLinkTextColorRes(
                    R.color.primary_blue1,
                    subtitlePrefixLength + email.length, model.recipient.length,
                ) { startContactActivity(model.recipient) }
            }
            // The first answer that carries a verified time moves on to the profile lookup, which
            // also stops the timer.
            if (model.verifiedTime != null && !isProfileRequested) {
                isProfileRequested = true
                requestMyProfile()
            }
        })
        viewModel.verifyEmailState.observe(this, Observer<VerifyEmailState> { state ->
            if (state.isCodeCopied) {
                val codeButton: TextView = findViewById(R.id.verifyEmailCopyCodeButton)
                codeButton.text = resources.getString(R.string.login_email_copy_button_copied)
                val codeText: TextView = findViewById(R.id.verifyEmailCodeText)
                ClipboardUtil.copy(CLIP_CODE_TEXT, codeText.text.toString())
            }
            if (state.isRecipientCopied) {
                val emailButton: TextView = findViewById(R.id.verifyEmailCopyEmailButton)
                emailButton.text = resources.getString(R.string.login_email_copy_button_copied)
                val emailText: TextView = findViewById(R.id.verifyEmailCopyEmailText)
                ClipboardUtil.copy(CLIP_RECIPIENT_TEXT, emailText.text.toString())
            }
            if (state.isVerifying) {
                val verifyButton: AppCompatButton = findViewById(R.id.verifyEmailVerifyButton)
                verifyButton.text = resources.getString(R.string.login_email_verify_button_verifying)
                verifyButton.setBackgroundResource(R.drawable.login_edit_text_background)
            }
        })
        // Sends the first request at creation. Later requests come only from polling after Verify
        // is pressed.
        viewModel.requestVerifiedCodeAndRecipient(email)
    }

    private fun setupVerifyEmailUi() {
        val loadingIndicator: AVLoadingIndicatorView = findViewById(R.id.verifyEmailLoadingIndicator)
        loadingIndicator.show()
        val codeButton: TextView = findViewById(R.id.verifyEmailCopyCodeButton)
        // Each tap posts a new state that sets only this flag. The observer acts on whichever
        // flags are true.
        codeButton.setOnClickListener { viewModel.updateState(VerifyEmailState(isCodeCopied = true)) }
        val emailButton: TextView = findViewById(R.id.verifyEmailCopyEmailButton)
        emailButton.setOnClickListener { viewModel.updateState(VerifyEmailState(isRecipientCopied = true)) }
        val verifyButton: AppCompatButton = findViewById(R.id.verifyEmailVerifyButton)
        verifyButton.setOnClickListener {
            logEvent(this, PushUpEvent.REVERSE_VERIFICATION_VERIFY_BUTTON_CLICK)
            viewModel.updateState(VerifyEmailState(isVerifying = true))
            repeatPollingVerified()
        }
        val contactTextView: TextView = findViewById(R.id.verifyEmailContactText)
        contactTextView.setOnClickListener { startContactActivity(resources.getString(R.string.login_rtw_support_email)) }
    }

    // Polls the verification status until a verified time arrives
    private fun repeatPollingVerified() {
        // Cancels any earlier timer, so pressing Verify again leaves only one poll running.
        repeatPollingVerifiedTimer?.cancel()
        val now = Date()
        // The true argument makes the timer run on a daemon thread, so the timer does not keep the
        // process alive.
        val timer = Timer(REPEAT_POLLING_VERIFIED_NAME, true)
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Runs on the timer's own thread, not the UI thread.
                viewModel.requestVerifiedCodeAndRecipient(email)
            }
        }, now, REPEAT_POLLING_VERIFIED_INTERVAL_MS)
        repeatPollingVerifiedTimer = timer
    }

    fun requestMyProfile() {
        // Cancelled before the query starts, so no more polls run while the profile loads.
        repeatPollingVerifiedTimer?.cancel()
        GraphqlUserProfile().queryMyCommonProfileOnce { profileData ->
            ThreadUtil.runOnUiThread {
                // The callback may arrive after the activity has been destroyed. In that case
                // nothing is launched and nothing is finished.
                if (isDestroyed) return@runOnUiThread
                // A valid profile is stored and leads to the home screen. A null or invalid one
                // leads to profile import. In both cases this screen then finishes.
                if (profileData != null && profileData.isValid) {
                    UserStorage.setProfileCommonAndConference(profileData)
                    HomeActivity.launch(context)
                } else ImportProfileActivity.launch(context)
                finish()
            }
        }
    }

    fun startContactActivity(email: String) {
        val supportIntent = Intent(Intent.ACTION_SENDTO)
        // The mailto URI comes from a string resource, and the given address goes in EXTRA_EMAIL.
        // This method serves both the recipient link and the support contact text.
        supportIntent.data = Uri.parse(getString(R.string.login_verification_mail_to))
        supportIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        // If no installed app can handle the intent, the tap does nothing.
        if (supportIntent.resolveActivity(packageManager) != null) startActivity(supportIntent)
    }
}
