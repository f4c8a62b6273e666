package com.aldevik.tribe.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.NetworkUtil
import com.aldevik.tribe.common.AldeVikLinks
import com.aldevik.tribe.common.afterChange
import com.aldevik.tribe.common.blank
import com.aldevik.tribe.common.focus
import com.aldevik.tribe.common.hideKeyboard
import com.aldevik.tribe.common.logClick
import com.aldevik.tribe.common.onDone
import com.aldevik.tribe.common.spinAnimation
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.register.VerificationActivity
import com.aldevik.tribe.ui.onboarding.OnboardingActivity
import com.aldevik.tribe.ui.profile.ImportProfileActivity

@Deprecated(message = "Replaced by OnboardingActivity")
class LoginActivity : AppCompatActivity() {

    private val mActivity: Activity = this
    private val mContext: Context = this
    private lateinit var loginViewModel: LoginViewModel

    companion object {
        /**
         * Never starts this screen: callers of LoginActivity.launch are sent to
         * OnboardingActivity.
         */
        fun launch(context: Context) {
            OnboardingActivity.launch(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        // Kept ahead of the setup calls below, which build the view model and prefill the stored
        // email.
        AppStorage.init(mContext)

        // The view model must exist before the text listeners are added, because those listeners
        // call it.
        setupModelsAndObservers()
        setupUsernameEditText()
        setupPasswordEditText()
        addEditTextClickTracking()

        // The email field is prefilled from LoginStatus.userEmail when one is stored, so focus
        // goes to the password field in that case.
        val focusEditText =
                if (findViewById<EditText>(R.id.loginEmailEditText).blank)
                    findViewById<EditText>(R.id.loginEmailEditText)
                else
                    findViewById<EditText>(R.id.loginPasswordEditText)
        focusEditText.focus()
        logScreenView(this, PushUpPage.LOGIN_PAGE)
    }

    private fun setupModelsAndObservers() {

        loginViewModel = ViewModelProviders.of(this, LoginViewModelFactory(mContext))
                .get(LoginViewModel::class.java)

        loginViewModel.loginFormState.observe(
                this,
                Observer<LoginFormState?> { state ->
                    state ?: return@Observer

                    // Each form state stops the spinning logo, which only clears after a delay.
                    stopLoading()

                    if (state.emailError != null) {
                        val error = resources.getString(state.emailError)
                        findViewById<EditText>(R.id.loginEmailEditText).error = error
                    }
                    if (state.passwordError != null) {
                        val error = resources.getString(state.passwordError)

                        findViewById<EditText>(R.id.loginPasswordEditText).error = error
                    }
                })

        loginViewModel.loginResult.observe(
                this,
                Observer<LoginResult?> { result ->
                    result ?: return@Observer

                    stopLoading()

                    when {
                        // A successful result only counts when LoginStatus also reports a login;
                        // otherwise it falls through to verification or the error branch.
                        result.success && LoginStatus.isUserLoggedIn() -> {
                            hideKeyboard()

                            // The profile callback is not assumed to run on the main thread, so
                            // the screen switch is posted to it.
                            GraphqlUserProfile().queryMyCommonProfileOnce {
                                runOnUiThread {
                                    if (it != null && it.isValid()) {
                                        UserStorage.setProfileCommonAndConference(it)
                                        HomeActivity.launch(mContext)
                                    } else {
                                        // No valid profile yet: import one
                                        ImportProfileActivity.launch(mContext)
                                    }
                                    // Finishing after either launch means Back does not return to
                                    // this screen.
                                    finish()
                                }
                            }
                        }
                        result.needValidation -> {
                            onShowVerification()
                        }
                        else -> runOnUiThread {
                            // A failed result with no error resource shows no message, and nothing
                            // else changes.
                            result.error?.let {
                                // Format arguments are only used when the error message view exists
                                val errorString: String =
                                        if (findViewById<TextView>(R.id.loginErrorMessage) == null)
                                            resources.getString(it)
                                        else
                                            resources.getString(it, result.errorMessage ?: "")
                                showLoginFailed(errorString)
                            }
                        }
                    }
                })
    }

    private fun setupUsernameEditText() {
        val editText = findViewById<EditText>(R.id.loginEmailEditText)
        // The stored email is set before the change listener is added, so prefilling does not
        // trigger loginDataChanged.
        LoginStatus.userEmail
                .takeIf { it.isNotEmpty() }
                ?.let { editText.setText(it) }
        editText.afterChange { loginViewModel.loginDataChanged() }
    }

    private fun getLoginRequest(): LoginRequest {
        val userNameEditText = findViewById<EditText>(R.id.loginEmailEditText)
        // Both fields are trimmed, so leading and trailing spaces never reach the request,
        // including in the password.
        val username = userNameEditText.text.toString().trim()

        val passwordEditText = findViewById<EditText>(R.id.loginPasswordEditText)
        val password = passwordEditText.text.toString().trim()

        return LoginRequest(username, password)
    }

    private fun setupPasswordEditText() {
        val passwordEditText = findViewById<EditText>(R.id.loginPasswordEditText)
        passwordEditText.afterChange { loginViewModel.loginDataChanged() }

        // attempt login when Enter, numpad Enter or Tab is pressed
        passwordEditText.setOnEditorActionListener OnKeyListener@{ _, _, event ->
            val keyReturn = event?.keyCode
            val keyCodes = arrayOf(
                    KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_NUMPAD_ENTER,
                    KeyEvent.KEYCODE_TAB)
            // A null event, as sent for IME actions, is ignored here, and only the key-down half
            // of a key press triggers a login.
            if (event != null && event.action == KeyEvent.ACTION_DOWN && keyReturn in keyCodes) {
                attemptLogin()
            }
            return@OnKeyListener false // event not consumed
        }

        passwordEditText.onDone { attemptLogin() }
    }

    private fun addEditTextClickTracking() {
        findViewById<EditText>(R.id.loginEmailEditText)
                .logClick(PushUpEvent.LOGIN_PAGE_CLICK_EMAIL_TEXTBOX)
        findViewById<EditText>(R.id.loginPasswordEditText)
                .logClick(PushUpEvent.LOGIN_PAGE_CLICK_PASSWORD_TEXTBOX)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onClickSignIn(view: View) {
        logEvent(this, PushUpEvent.LOGIN_PAGE_CLICK_SIGN_IN)
        clearErrorMessages()
        attemptLogin()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onClickSignUp(view: View) {
        logEvent(this, PushUpEvent.LOGIN_PAGE_CLICK_SIGN_UP)
        clearErrorMessages()
        attemptRegister()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onClickForgotPassword(view: View) {
        logEvent(this, PushUpEvent.LOGIN_PAGE_CLICK_FORGOT_PASSWORD)
        // The no-network toast is only a warning, and the request is still sent.
        NetworkUtil.maybeShowNoNetworkToast(mContext)
        clearErrorMessages()
        loginViewModel.clickForgotPassword(getLoginRequest(), mOnLoginError, mContext)
    }

    /**
     * Lets the view model move focus to the field it rejected; a null field leaves focus where it
     * is.
     */
    private val mOnLoginError = object : LoginViewModel.OnLoginError {
        override fun focus(field: LoginViewModel.FocusField?) {
            when (field) {
                LoginViewModel.FocusField.EMAIL -> findViewById<EditText>(R.id.loginEmailEditText).focus()
                LoginViewModel.FocusField.PASSWORD -> findViewById<EditText>(R.id.loginPasswordEditText).focus()
                else -> { /* do nothing */
                }
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onShowVerification(view: View? = null) {
        VerificationActivity.launch(mContext)
        // Finished so that Back from verification does not reopen login.
        finish()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onShowConferenceCheckIn(view: View? = null) {
        VerificationActivity().redirectToNextStep()
    }

    private fun attemptLogin() {
        NetworkUtil.maybeShowNoNetworkToast(mContext)
        findViewById<Button>(R.id.loginSignInButton).requestFocus()
        loginViewModel.clickSignIn(getLoginRequest(), mOnLoginError)
        // The logo spin stands in for a progress indicator, and the observers stop it when a form
        // state or result arrives.
        showLoading()
    }

    private fun attemptRegister() {
        NetworkUtil.maybeShowNoNetworkToast(mContext)
        findViewById<Button>(R.id.loginRegisterButton).requestFocus()
        loginViewModel.clickRegisterAccount(getLoginRequest(), mOnLoginError)
        showLoading()
    }

    fun showLoginFailed(errorString: String) {
        // Assumes the layout contains loginErrorMessage; findViewById would return null otherwise.
        findViewById<TextView>(R.id.loginErrorMessage).text = errorString
    }

    @Suppress("UNUSED_PARAMETER")
    fun onClickAppIcon(view: View) {
        logEvent(this, PushUpEvent.LOGIN_PAGE_CLICK_APP_LOGO)
        showLoading()
    }

    private fun clearErrorMessages(view: View? = null) {
        // Also stops any running spin, so each click starts from a clean state.
        findViewById<TextView>(R.id.loginErrorMessage).text = ""
        findViewById<EditText>(R.id.loginEmailEditText).error = null
        findViewById<EditText>(R.id.loginPasswordEditText).error = null
        stopLoading()
    }

    private fun redirectToMainActivity() {
        HomeActivity.launch(mContext)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onClickViewTermsOfService(view: View? = null) {
        // A null URL opens nothing and logs nothing; the event is logged only after the viewer
        // activity has been started.
        AldeVikLinks.TERMS_OF_SERVICE_URL
                ?.let {
                    startActivity(Intent(Intent.ACTION_VIEW, it))
                    logEvent(this, PushUpEvent.LOGIN_PAGE_CLICK_TERMS_OF_SERVICE)
                }
    }

    private fun showLoading() {
        val view: View = findViewById<ImageView>(R.id.loginAppLogo)
        // Limited to 3 cycles, so the spin ends on its own if no result ever arrives.
        view.spinAnimation(times = 3)
    }

    internal fun stopLoading() {
        // The Handler uses the calling thread's looper, which is the main thread for every caller
        // here. The 400 ms delay keeps a short spin visible after fast responses.
        Handler().postDelayed({ findViewById<ImageView>(R.id.loginAppLogo).clearAnimation() },
                400L)
    }

}
