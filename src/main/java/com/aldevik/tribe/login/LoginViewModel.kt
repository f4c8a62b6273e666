/*
 * Drives a login screen. It checks the email and password locally, stores the email, then calls
 * GraphqlUserLogin to sign in, register or reset a password. Each LoginResponse becomes a
 * LoginResult or LoginFormState posted on LiveData for the view to observe. Field errors go to
 * loginFormState and server outcomes go to loginResult, while the caller's OnLoginError is told
 * which field to focus. A sign-in answered with NO_ACCOUNT falls through to registration, and a
 * successful registration calls clickSignIn again, so one tap can run sign-in, register, then
 * sign-in.
 */
package com.aldevik.tribe.login

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.aldevik.tribe.R
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserLogin
import com.aldevik.tribe.graphql.GraphqlUserLogin.LoginResponse
import com.aldevik.tribe.register.VerificationActivity

private const val DEBUG_TAG = "LoginViewModel"
/**
 * Used by isPasswordValid: a 7-character password is rejected, and an 8-character one passes if it
 * has no space.
 */
private const val MIN_PASSWORD_CHAR = 8

class LoginViewModel(
    val context: Context
) : ViewModel() {
    /**
     * Holds per-field validation errors; the public getter below exposes it read-only so only this
     * class can post.
     */
    private val mLoginForm = MutableLiveData<LoginFormState>()
    val loginFormState: LiveData<LoginFormState> get() = mLoginForm

    private val mLoginResult = MutableLiveData<LoginResult>()
    val loginResult: LiveData<LoginResult> get() = mLoginResult

    /**
     * Uses postValue so it can be called from the network callbacks, which may not run on the main
     * thread.
     */
    private fun showFormError(error: Int, errorMessage: String) {
        mLoginResult.postValue(LoginResult(success = false, needValidation = false, needToOnboard = false, error = error, errorMessage = errorMessage))
    }

    private fun showFormError(error: Int) {
        mLoginResult.postValue(LoginResult(success = false, needValidation = false, needToOnboard = false, error = error, errorMessage = null))
    }

    /**
     * The email error goes in the first slot, the password slot is cleared and the form is marked
     * not valid.
     */
    private fun showEmailError(error: Int) {
        mLoginForm.postValue(LoginFormState(error, null, false))
    }

    private fun showPasswordError(error: Int) {
        mLoginForm.postValue(LoginFormState(null, error, false))
    }

    fun clickSignIn(request: LoginRequest, onLoginError: OnLoginError) {
        // The true argument means a field failed; the error and focus are already handled, so no
        // request is sent.
        if (invalidEmailPasswordFields(request, onLoginError, false)) {
            return
        }

        // The email is stored before the server answers, so it is kept even when sign-in fails.
        UserStorage.storeUserEmail(request.email)
        makeSignInRequest(request) { loginResponse ->
            when (loginResponse) {
                LoginResponse.SUCCESS -> mLoginResult.postValue(LoginResult(success = true, needValidation = false, needToOnboard = false, error = null, errorMessage = null))
                // Registers with the same credentials; on success registration calls clickSignIn
                // again, which validates and stores the email a second time.
                LoginResponse.NO_ACCOUNT -> makeRealRegisterRequest(request, onLoginError)
                LoginResponse.BAD_PASSWORD -> showFormError(R.string.login_incorrect_password)
                LoginResponse.INVALID_EMAIL -> showFormError(R.string.login_invalid_email)
                LoginResponse.INVALID_PASSWORD -> showFormError(R.string.login_invalid_password)
                LoginResponse.INVALID_EMAIL_OR_PASSWORD -> showFormError(R.string.login_incorrect_email_password)
                LoginResponse.NEED_VALIDATION -> mLoginResult.postValue(LoginResult(success = false, needValidation = true, needToOnboard = false, error = null, errorMessage = null))
                LoginResponse.NEED_TO_ONBOARD -> mLoginResult.postValue(LoginResult(success = false, needValidation = false, needToOnboard = true, error = null, errorMessage = null))
                LoginResponse.TOO_MANY_VERIFICATIONS -> showFormError(R.string.login_invalid_password)
                else -> showFormError(R.string.login_failed_unexpectedly)
            }
        }
    }

    fun clickRegisterAccount(request: LoginRequest, onLoginError: OnLoginError) {
        if (invalidEmailPasswordFields(request, onLoginError, true)) {
            return
        }

        UserStorage.storeUserEmail(request.email)
        makeRealRegisterRequest(request, onLoginError)
    }

    private fun makeRealRegisterRequest(loginRequest: LoginRequest, onLoginError: OnLoginError) {
        makeRegisterRequest(loginRequest) { loginResponse, message ->
            when (loginResponse) {
                // NEED_VALIDATION also signs in again, so the sign-in branch for NEED_VALIDATION
                // is what posts needValidation to the view.
                LoginResponse.SUCCESS, LoginResponse.NEED_VALIDATION -> clickSignIn(loginRequest, onLoginError)
                LoginResponse.BAD_PASSWORD -> {
                    showFormError(R.string.login_account_bad_password)
                    onLoginError.focus(FocusField.PASSWORD)
                }
                LoginResponse.INVALID_EMAIL -> {
                    showFormError(R.string.login_invalid_email)
                    onLoginError.focus(FocusField.EMAIL)
                }
                LoginResponse.INVALID_PASSWORD -> {
                    showFormError(R.string.login_invalid_password)
                    onLoginError.focus(FocusField.PASSWORD)
                }
                LoginResponse.INVALID_EMAIL_OR_PASSWORD -> {
                    showFormError(R.string.login_incorrect_email_password)
                    onLoginError.focus(FocusField.EMAIL)
                }
                else -> showFormError(R.string.login_register_failed_unexpectedly, message)
            }
        }
    }

    fun clickForgotPassword(request: LoginRequest, onLoginError: OnLoginError, context: Context) {
        // Only the email is checked because a reset sends no password.
        if (invalidEmailField(request, onLoginError, R.string.login_empty_reset_password_email_error)) {
            return
        }

        UserStorage.storeUserEmail(request.email)
        makeForgotPasswordRequest(request) { loginResponse ->
            when (loginResponse) {
                // This uses the context parameter, which shadows the class property of the same
                // name.
                LoginResponse.SUCCESS, LoginResponse.TOO_MANY_VERIFICATIONS -> VerificationActivity.launch(
                    context,
                    VerificationActivity.LaunchSource.RESET_PASSWORD
                )
                LoginResponse.NO_ACCOUNT -> showFormError(R.string.login_account_not_exist)
                else -> showFormError(R.string.login_reset_failed_unexpectedly)
            }
        }
    }

    /**
     * Returns true when a field is invalid. The email is checked first, so with both fields empty
     * only the email error is shown and the email field is focused.
     */
    private fun invalidEmailPasswordFields(loginRequest: LoginRequest, onLoginError: OnLoginError, isNewUser: Boolean): Boolean {
        if (invalidEmailField(loginRequest, onLoginError, if (isNewUser) R.string.login_enter_email_create_password else R.string.login_enter_email_password)) {
            return true
        }

        if (loginRequest.password.isBlank()) {
            showPasswordError(if (isNewUser) R.string.login_create_password else R.string.login_type_password)
            onLoginError.focus(FocusField.PASSWORD)
            return true
        } else if (!isPasswordValid(loginRequest.password)) {
            showPasswordError(R.string.login_invalid_password)
            onLoginError.focus(FocusField.PASSWORD)
            return true
        }
        return false
    }

    /**
     * A blank email such as "  " gets the caller's message, while a malformed one such as "a@"
     * gets login_invalid_email.
     */
    private fun invalidEmailField(loginRequest: LoginRequest, onLoginError: OnLoginError, emptyEmailAddressErrorString: Int): Boolean {
        if (loginRequest.email.isBlank()) {
            showEmailError(emptyEmailAddressErrorString)
            onLoginError.focus(FocusField.EMAIL)
            return true
        } else if (!isEmailValid(loginRequest.email)) {
            showEmailError(R.string.login_invalid_email)
            onLoginError.focus(FocusField.EMAIL)
            return true
        }
        return false
    }

    private fun makeSignInRequest(loginRequest: LoginRequest, callback: (LoginResponse) -> Unit) {
        // Each request builds a new GraphqlUserLogin; only the login call is given the context.
        GraphqlUserLogin().loginGraphqlQuery(loginRequest, context, callback)
    }

    private fun makeRegisterRequest(loginRequest: LoginRequest, callback: (LoginResponse, String) -> Unit) {
        GraphqlUserLogin().registerAccountMutation(loginRequest, callback)
    }

    private fun makeForgotPasswordRequest(loginRequest: LoginRequest, callback: (LoginResponse) -> Unit) {
        // Only the email is sent to the reset mutation.
        GraphqlUserLogin().forgotPasswordMutation(loginRequest.email, callback)
    }

    fun loginDataChanged() {
        // Clears both field errors and marks the form valid.
        mLoginForm.postValue(LoginFormState(null, null, true))
    }

    private fun isEmailValid(username: String): Boolean {
        // matches() needs the whole string to fit the pattern, so an email with a trailing space
        // fails.
        return Patterns.EMAIL_ADDRESS.matcher(username).matches()
    }

    fun isPasswordValid(password: String): Boolean {
        // "password 12" is 11 characters but fails on the space; other whitespace such as a tab is
        // not checked here.
        return password.length >= MIN_PASSWORD_CHAR && !password.contains(' ')
    }

    /**
     * Implemented by the caller; every call in this class passes a non-null FocusField for the
     * field that failed.
     */
    interface OnLoginError {
        /**
         * Focus on the email or password field
         */
        fun focus(whichField: FocusField?)
    }

    enum class FocusField {
        EMAIL,
        PASSWORD
    }
}
