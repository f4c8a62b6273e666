/*
 * Lets a user set a new password with a token passed in the launching Intent, then tries to log
 * them straight in. launch stores the token as an extra, and onCreate reads it back and wires up
 * the two password fields. A reset attempt first validates locally, then sends the stored email,
 * the new password and the token through GraphqlUserVerification. On success the same LoginRequest
 * is reused for GraphqlUserLogin. A successful login continues to the check-in flow or
 * HomeActivity, and a failed one goes to LoginActivity.
 */
package com.aldevik.tribe.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.clearStack
import com.aldevik.tribe.common.focus
import com.aldevik.tribe.common.logClick
import com.aldevik.tribe.common.onDone
import com.aldevik.tribe.common.NetworkUtil
import com.aldevik.tribe.graphql.GraphqlUserLogin
import com.aldevik.tribe.graphql.GraphqlUserVerification

/**
 * Intent extra key under which launch stores the reset token and onCreate reads it back.
 */
private const val TOKEN_EXTRA_ID = "ForgotPasswordActivity"

private const val DEBUG_TAG = "ForgotPasswordActivity"

class ForgotPasswordActivity : AppCompatActivity() {
    private val mActivity: Activity = this
    private val mContext: Context = this
    /**
     * Reset token from the launching Intent; it is set in onCreate before any reset can be
     * attempted and is sent with every reset request.
     */
    var token = ""

    companion object {
        fun launch(context: Context, token: String) {
            val intent = Intent(context, ForgotPasswordActivity::class.java).clearStack()
            intent.putExtra(TOKEN_EXTRA_ID, token)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        // A missing extra throws here, so the activity cannot run without a token.
        token = intent.getStringExtra(TOKEN_EXTRA_ID) ?: throw NullPointerException()

        setupPasswordEditTexts()
        setupClickLogging()
        findViewById<EditText>(R.id.resetPasswordEditText).focus()

        logScreenView(PushUpPage.RESET_PASSWORD_PAGE)
    }

    private fun setupPasswordEditTexts() {
        findViewById<EditText>(R.id.resetPasswordEditText).setOnClickListener { clearErrorMessages() }
        findViewById<EditText>(R.id.resetPasswordConfirmEditText).setOnClickListener { clearErrorMessages() }
        // The keyboard's done action on the confirm field submits the form, the same as the reset
        // button.
        findViewById<EditText>(R.id.resetPasswordConfirmEditText).onDone { attemptResetPassword() }
    }

    private fun setupClickLogging() {
        findViewById<TextView>(R.id.resetPasswordTitle).setOnClickListener {
            logEvent(PushUpEvent.RESET_PASSWORD_PAGE_CLICK_HEADER_TITLE)
        }
        findViewById<TextView>(R.id.resetPasswordErrorMessage).setOnClickListener {
            logEvent(PushUpEvent.RESET_PASSWORD_PAGE_CLICK_ERROR_MESSAGE)
        }
        findViewById<EditText>(R.id.resetPasswordEditText)
            .logClick(PushUpEvent.RESET_PASSWORD_PAGE_CLICK_PASSWORD_INPUT)
        findViewById<EditText>(R.id.resetPasswordConfirmEditText)
            .logClick(PushUpEvent.RESET_PASSWORD_PAGE_CLICK_PASSWORD_CONFIRM_INPUT)
        findViewById<ConstraintLayout>(R.id.resetPasswordPageContainer).setOnClickListener {
            logEvent(PushUpEvent.RESET_PASSWORD_PAGE_CLICK_BACKGROUND)
        }
    }

    /**
     * Validation and the request run before the click is logged, so the event is logged whether or
     * not the input passes.
     */
    fun onClickResetPassword(view: View? = null) {
        attemptResetPassword()
        logEvent(PushUpEvent.RESET_PASSWORD_PAGE_CLICK_RESET_BUTTON)
    }

    private fun attemptResetPassword() {
        // Clears any message from a previous attempt so only the current outcome shows.
        clearErrorMessages()

        if (!checkPasswordsAreValid()) return

        // This only shows a toast when offline; it does not return, so the request is still sent.
        NetworkUtil.maybeShowNoNetworkToast(mContext)
        val userEmail = LoginStatus.getUserEmail()
        val password = findViewById<EditText>(R.id.resetPasswordEditText).text.toString()
        val request = LoginRequest(userEmail, password, token)
        GraphqlUserVerification().userResetPassword(request) { response ->
            runOnUiThread {
                if (response == GraphqlUserVerification.VerificationResponse.SUCCESS) {
                    Toaster.success(mContext, R.string.login_reset_password_success)
                    // Logs in with the same email, new password and token.
                    attemptImmediateLogin(request)
                } else {
                    showErrorMessage(R.string.login_reset_password_failed)
                }
            }
        }
    }

    private fun showErrorMessage(error: Int) {
        val errorMessage = resources.getString(error)
        findViewById<TextView>(R.id.resetPasswordErrorMessage).text = errorMessage
        findViewById<TextView>(R.id.resetPasswordErrorMessage).visibility = View.VISIBLE
    }

    private fun clearErrorMessages(view: View? = null) {
        findViewById<TextView>(R.id.resetPasswordErrorMessage).text = ""
        // INVISIBLE rather than GONE keeps the message's space, so the layout does not shift.
        findViewById<TextView>(R.id.resetPasswordErrorMessage).visibility = View.INVISIBLE
    }

    /**
     * Returns true only when the password passes isPasswordValid and equals the confirmation;
     * otherwise it shows the first failing reason and returns false. Both fields are trimmed
     * first, so "pass1 " and "pass1" count as equal.
     */
    private fun checkPasswordsAreValid(): Boolean {
        val password = findViewById<EditText>(R.id.resetPasswordEditText).text.toString().trim()
        val confirm = findViewById<EditText>(R.id.resetPasswordConfirmEditText).text.toString().trim()

        if (!LoginViewModel(mContext).isPasswordValid(password)) {
            showErrorMessage(R.string.login_invalid_password)
        } else if (password != confirm) {
            showErrorMessage(R.string.login_reset_passwords_different)
        } else {
            return true
        }
        return false
    }

    private fun attemptImmediateLogin(request: LoginRequest) {
        GraphqlUserLogin().loginGraphqlQuery(request, mContext) { response ->
            if (response == GraphqlUserLogin.LoginResponse.SUCCESS) {
                // HomeActivity.launch is handed to maybeOpenCorrectCheckinPage as a lambda, so
                // that method decides whether Home opens.
                LoginStatus(mActivity).maybeOpenCorrectCheckinPage {
                    HomeActivity.launch(mContext)
                }
            } else {
                redirectToLogin()
            }
        }
    }

    private fun redirectToLogin() {
        LoginActivity.launch(mContext)
    }
}
