/*
 * Drives a code-entry screen that either confirms the user's email or checks a password-reset
 * code, chosen by a LaunchSource ordinal placed in the intent by launch. onCreate reads that
 * source, creates the VerificationViewModel and subscribes to its page-state and countdown
 * LiveData; every submission path (typed code, clipboard, deep link, background polling) ends in a
 * view-model call whose result returns through verificationPageState to
 * renderResultByVerificationState. Email verification polls the view model on a background thread
 * while runCheckTokenStatus is true; onPause clears that flag and onResume sets it and starts a
 * new thread. The resend button stays disabled from its click until the view model's
 * countDownFinish re-enables it.
 */
package com.aldevik.tribe.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.common.ClipboardUtil
import com.aldevik.tribe.common.NetworkUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.focus
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.hideKeyboard
import com.aldevik.tribe.common.logClick
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserLogin
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.login.ForgotPasswordActivity
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.ImportProfileActivity

/**
 * Class deprecated in favour of VerificationActivityV2.
 */
@Deprecated("Replaced by VerificationActivityV2")
class VerificationActivity : AppCompatActivity() {

    /**
     * Selects the flow: VERIFY_EMAIL polls and submits codes through verifyByEditText, while
     * RESET_PASSWORD submits through forgetPasswordByEditText and hands the code to
     * ForgotPasswordActivity.
     */
    enum class LaunchSource {
        VERIFY_EMAIL,
        RESET_PASSWORD
    }

    companion object {
        fun launch(context: Context, source: LaunchSource = LaunchSource.VERIFY_EMAIL) {
            val intent = Intent(context, VerificationActivity::class.java)
            // Only the ordinal is stored, under the enum's qualified name, so RESET_PASSWORD
            // travels as 1 and onCreate indexes enumConstants with it; reordering the constants
            // changes what existing intents mean.
            intent.putExtra(LaunchSource::class.qualifiedName, source.ordinal)
            context.startActivity(intent)
        }
    }

    private lateinit var launchSource: LaunchSource
    private val context: Context = this
    private val activity: Activity = this
    private lateinit var verificationViewModel: VerificationViewModel
    private val mLifecycleOwner: LifecycleOwner = this

    /**
     * Loop condition of the polling thread; it is read only between iterations, so clearing it
     * stops the loop after the current sleep and check.
     */
    private var runCheckTokenStatus = true
    /**
     * Last code passed to attemptValidateToken, forwarded to ForgotPasswordActivity once a reset
     * code is accepted.
     */
    private var mToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification)
        AppStorage.init(context)
        // A missing extra, as on the validate-email deep link, means VERIFY_EMAIL (launch's
        // default); an ordinal outside the enum throws from get().
        launchSource = intent.getIntExtra(LaunchSource::class.qualifiedName, LaunchSource.VERIFY_EMAIL.ordinal).let { index ->
            if (index != -1) LaunchSource::class.java.enumConstants?.get(index) else null
        } ?: throw NullPointerException()
        // The view model must be created first: the setups after this line reach the lateinit
        // verificationViewModel, directly or from their callbacks, and would throw if it were
        // unset.
        setupModelsAndObservers()
        setupCheckStatusVerified()
        setupCodeInputAutoValidate()
        setupVerifyingDeepLink()
        setupSendingPage()
        setupResendEmailCountDownTextView()
        setupClickLogging()
        logScreenView(PushUpPage.EMAIL_VERIFICATION_PAGE)
    }

    override fun onResume() {
        super.onResume()
        // Re-arms the flag that onPause cleared, so the thread started on the next line keeps
        // polling.
        runCheckTokenStatus = true
        setupCheckStatusVerified()
        findViewById<EditText>(R.id.emailVerificationTokenEditText).focus()
        // Runs on every resume, so a six-digit code copied elsewhere is submitted as soon as the
        // user returns.
        maybeAutofillFromClipboard()
    }

    override fun onPause() {
        super.onPause()
        runCheckTokenStatus = false
    }

    private fun setupModelsAndObservers() {
        verificationViewModel = ViewModelProvider(this).get(VerificationViewModel::class.java)
        // Null states are skipped, and rendering is posted to the UI thread because it touches
        // views.
        verificationViewModel.verificationPageState.observe(mLifecycleOwner, Observer { verificationState ->
            verificationState ?: return@Observer
            runOnUiThread {
                renderResultByVerificationState(verificationState)
            }
        })
        verificationViewModel.elapsedTime.observe(mLifecycleOwner, Observer { s ->
            s ?: return@Observer
            // The observed value s fills the countdown string's placeholder.
            findViewById<TextView>(R.id.emailResendCountDownText).text = context.resources.getString(
                R.string.login_resend_verification_countdown, s
            )
        })
        // When the countdown ends the button is re-enabled with its normal label, and the
        // countdown text is reset to its starting value for the next resend.
        verificationViewModel.countDownFinish.observe(mLifecycleOwner, Observer {
            findViewById<Button>(R.id.emailResendButton).show()
            findViewById<TextView>(R.id.emailResendCountDownText).gone()
            findViewById<Button>(R.id.emailResendButton).text =
                getString(R.string.login_resend_email)
            findViewById<Button>(R.id.emailResendButton).isClickable = true
            findViewById<Button>(R.id.emailResendButton).isEnabled = true
            setupResendEmailCountDownTextView()
        })
    }

    fun renderResultByVerificationState(verificationState: VerificationPageState) {
        // The first matching flag wins in the order verified, failed, illegalAccess,
        // lockDownResend; a state with none set restores the default sending page.
        when {
            verificationState.verified -> {
                setupVerifiedPage()
                GraphqlUserLogin().verifyAccount()
                redirectToNextStep()
            }
            verificationState.failed -> {
                findViewById<TextView>(R.id.emailValidationStateTextView).setText(R.string.login_verification_token_is_incorrect)
                // postDelayed calls the Thread's run() directly on this handler's looper, so no
                // new thread starts; the error stays visible for 6000 ms before the page state is
                // reset.
                Handler().postDelayed(Thread {
                    verificationViewModel.resetPageState()
                }, 6000)
            }
            verificationState.illegalAccess -> {
                findViewById<TextView>(R.id.emailValidationStateTextView).setText(R.string.login_verification_token_is_incorrect)
                // An illegal-access state shows the same error, then logs the user out 6000 ms
                // later.
                Handler().postDelayed(Thread {
                    GraphqlUserLogin().logoutUser(activity)
                }, 6000)
            }
            verificationState.lockDownResend -> {
                if (verificationState.lockDownResend) {
                    findViewById<Button>(R.id.emailResendButton).gone()
                    findViewById<TextView>(R.id.emailResendCountDownText).show()
                }
            }
            else -> setupSendingPage()
        }
    }

    private fun setupResendEmailCountDownTextView() {
        // Sets the countdown label to its starting value of 60.
        findViewById<TextView>(R.id.emailResendCountDownText).text =
            resources.getString(R.string.login_resend_verification_countdown, 60)
    }

    private fun setupCheckStatusVerified() {
        // Only email verification polls; the reset flow advances only when a code is submitted.
        if (launchSource != LaunchSource.VERIFY_EMAIL) return
        Thread {
            while (runCheckTokenStatus) {
                try {
                    // Each pass waits 5000 ms and then asks the view model to check, so the check
                    // after onPause clears the flag still runs before the loop exits.
                    Thread.sleep(5000)
                    verificationViewModel.checkStatusVerified()
                } catch (ex: InterruptedException) {
                    Log.d("VerificationActivity", "Pause checking verification token")
                }
            }
        }.start()
    }

    private fun setupSendingPage() {
        findViewById<TextView>(R.id.emailVerificationHeaderTextView).setText(R.string.login_title_activity_verification)
        findViewById<TextView>(R.id.emailVerificationMessageTextView).text =
            resources.getString(R.string.login_verification_message_text, LoginStatus.userEmail)
        // Clears any earlier error text.
        findViewById<TextView>(R.id.emailValidationStateTextView).text = null
        // The button is re-shown only when the countdown label is hidden, so a running countdown
        // or resend lockdown is not overridden.
        if (findViewById<TextView>(R.id.emailResendCountDownText).visibility != View.VISIBLE) {
            findViewById<Button>(R.id.emailResendButton).show()
        }
        // setOnClickListener replaces earlier listeners, so calling this setup again from the else
        // branch does not stack handlers.
        setupResendButton()
        setupLogoutButton()
    }

    private fun setupClickLogging() {
        findViewById<TextView>(R.id.emailVerificationHeaderTextView).setOnClickListener {
            logEvent(PushUpEvent.EMAIL_VERIFICATION_PAGE_CLICK_HEADER_TITLE)
        }
        findViewById<TextView>(R.id.emailVerificationMessageTextView).setOnClickListener {
            logEvent(PushUpEvent.EMAIL_VERIFICATION_PAGE_CLICK_BODY_TEXT)
        }
        findViewById<TextView>(R.id.emailValidationStateTextView).setOnClickListener {
            logEvent(PushUpEvent.EMAIL_VERIFICATION_PAGE_CLICK_ERROR_MESSAGE)
        }
        findViewById<EditText>(R.id.emailVerificationTokenEditText).logClick(PushUpEvent.EMAIL_VERIFICATION_PAGE_CLICK_CODE_INPUT)
        findViewById<ConstraintLayout>(R.id.emailVerificationPageContainer).setOnClickListener {
            logEvent(PushUpEvent.EMAIL_VERIFICATION_PAGE_CLICK_BACKGROUND)
        }
    }

    private fun setupVerifiedPage() {
        findViewById<Button>(R.id.emailResendButton).show()
        Toaster.success(context, R.string.login_verification_token_is_correct)
    }

    private fun setupResendButton() {
        // Either branch then disables the button and starts the view-model countdown, whose finish
        // event re-enables it.
        findViewById<Button>(R.id.emailResendButton).setOnClickListener {
            if (launchSource == LaunchSource.VERIFY_EMAIL) {
                verificationViewModel.resendEmailVerification()
            } else {
                // The reset flow resends by rerunning the forgot-password mutation for the stored
                // email and warns when the response is NO_ACCOUNT.
                GraphqlUserLogin().forgotPasswordMutation(LoginStatus.userEmail) { response ->
                    if (response == GraphqlUserLogin.LoginResponse.NO_ACCOUNT) {
                        Toaster.warning(context, R.string.login_account_not_exist)
                    }
                }
            }
            findViewById<Button>(R.id.emailResendButton).isClickable = false
            findViewById<Button>(R.id.emailResendButton).isEnabled = false
            findViewById<Button>(R.id.emailResendButton).text =
                getString(R.string.login_verification_new_email_sent)
            verificationViewModel.startCountDown()
            logEvent(PushUpEvent.EMAIL_VERIFICATION_PAGE_CLICK_RESEND_EMAIL)
        }
    }

    private fun setupLogoutButton() {
        findViewById<TextView>(R.id.emailValidationLogoutButton).setOnClickListener {
            // Logging out is the route offered for changing the email, as the logged event shows.
            GraphqlUserLogin().logoutUser(activity)
            logEvent(PushUpEvent.EMAIL_VERIFICATION_PAGE_CLICK_CHANGE_EMAIL)
        }
    }

    private fun setupCodeInputAutoValidate() {
        findViewById<EditText>(R.id.emailVerificationTokenEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s ?: return
                    val str = s.toString()
                    // Submits once six or more characters are present; pasting "1234567" submits
                    // all seven. Clearing the field fires this callback again with an empty
                    // string, which is below the threshold and submits nothing.
                    if (str.length >= 6) {
                        attemptValidateToken(str)
                        s.clear()
                        findViewById<EditText>(R.id.emailVerificationTokenEditText).clearFocus()
                        NetworkUtil.maybeShowNoNetworkToast(context)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
    }

    private fun setupVerifyingDeepLink() {
        // The intent's data URI, if any, goes to verifyByDeepLink 1500 ms after onCreate.
        Handler().postDelayed({
            intent?.let {
                if (it.dataString != null) {
                    val link = Uri.parse(it.dataString)
                    verificationViewModel.verifyByDeepLink(link, context)
                }
            }
        }, 1500)
    }

    /**
     * Reached from the verified state; the next screen depends on the launch source.
     */
    fun redirectToNextStep() {
        hideKeyboard()
        if (launchSource == LaunchSource.VERIFY_EMAIL) {
            movePastVerification()
        } else {
            openResetPasswordActivity()
        }
    }

    private fun movePastVerification() {
        // A valid profile is stored and leads to HomeActivity, and anything else leads to
        // ImportProfileActivity; the activity finishes in both cases, with UI work posted to the
        // main thread.
        GraphqlUserProfile().queryMyCommonProfile { profile ->
            runOnUiThread {
                if (profile != null && profile.isValid) {
                    UserStorage.setProfileCommonAndConference(profile)
                    HomeActivity.launch(context)
                } else {
                    ImportProfileActivity.launch(context)
                }
                finish()
            }
        }
    }

    private fun openResetPasswordActivity() {
        // mToken is the code that produced the verified state.
        ForgotPasswordActivity.launch(context, mToken)
        Toaster.success(context, R.string.login_verification_token_is_correct)
    }

    private fun maybeAutofillFromClipboard() {
        // A null clipboard returns early; otherwise the text is trimmed, so " 123456 " becomes
        // "123456".
        val normalizedInput = ClipboardUtil.get()?.trim()?.toString() ?: return
        Log.d("VerificationActivity", "Attempting to autofill from clipboard: $normalizedInput")
        // Only exactly six characters that parse as an Int are submitted: "123456" passes,
        // "12a456" fails toIntOrNull and is ignored.
        if (normalizedInput.length != 6) return
        if (normalizedInput.toIntOrNull() != null) {
            Log.d("VerificationActivity", "Submitting valid string for verification: $normalizedInput")
            attemptValidateToken(normalizedInput)
            logEvent(PushUpEvent.EMAIL_VERIFICATION_PAGE_SUBMIT_CLIPBOARD_CODE)
        }
    }

    private fun attemptValidateToken(token: String) {
        // Stores the code before dispatching, so openResetPasswordActivity can forward it once the
        // view model reports success.
        mToken = token
        if (launchSource == LaunchSource.VERIFY_EMAIL) {
            verificationViewModel.verifyByEditText(token)
        } else {
            verificationViewModel.forgetPasswordByEditText(token)
        }
    }
}
