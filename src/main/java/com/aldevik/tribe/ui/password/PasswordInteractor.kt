/*
 * Drives a password screen by turning each value the user submits into a backend call chosen by
 * the page type. On construction it tells the presenter which page variant to show and observes
 * the confirm-button LiveData. Email input stores the email and requests a verification code,
 * reset changes the password and then logs in, and create sets a password and opens home. Network
 * callbacks switch to the UI thread, show or hide the presenter's loading indicator, show toasts
 * on errors and leave navigation to the router. A successful login on the create or reset page
 * goes on to fetch the profile, which decides between home and profile import.
 */
package com.aldevik.tribe.ui.password

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserLogin
import com.aldevik.tribe.graphql.GraphqlUserLogin.LoginResponse
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.GraphqlUserVerification
import com.aldevik.tribe.graphql.NewLoginFlow
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.login.LoginRequest
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.ImportProfileActivity
import com.aldevik.tribe.ui.verification.VerificationType
import splitties.init.appCtx

/**
 * The email and token default to empty strings. The reset page sends both along with the submitted
 * password, and the create page passes the email on.
 */
class PasswordInteractor(
    val context: Context,
    private val lifecycle: LifecycleOwner,
    val presenter: Presenter,
    val router: PasswordRouter,
    val passwordPageType: PasswordPageType,
    private val email: String = "",
    private val token: String = ""
) {

    /**
     * The interactor observes the LiveData returned by onConfirmButtonClick. Each emitted string
     * is the user's input, which is an email on the email page and a password on the others.
     */
    interface Presenter {
        fun onConfirmButtonClick(): MutableLiveData<String>

        fun onEditTextDone(): MutableLiveData<String>

        fun setLoading(isShow: Boolean)

        fun setViewType(passwordPageType: PasswordPageType, email: String)

    }

    /**
     * The view type is set before the observer is attached. Because LiveData delivers its current
     * value to a newly active observer, a value already stored there is handled straight away.
     */
    init {
        presenter.setViewType(passwordPageType, email)
        setupConfirmButton()
    }

    private fun setupConfirmButton() {
        // The observer is tied to the lifecycle owner, so it stops receiving values once that
        // owner is destroyed.
        presenter.onConfirmButtonClick().observe(lifecycle, Observer { it ->
            when (passwordPageType) {
                PasswordPageType.EMAIL_INPUT -> {
                    UserStorage.storeUserEmail(it)
                    requestVerificationCode(it)
                    logEvent(context, PushUpEvent.LOGIN_PAGE_CLICK_ENTER_EMAIL)
                }
                PasswordPageType.RESET -> {
                    // The request is built from the constructor email, the submitted password and
                    // the token, in that order, and the same object is reused for the follow-up
                    // login.
                    requestResetPassword(LoginRequest(email, it, token)
                    )
                    logEvent(context, PushUpEvent.LOGIN_PAGE_CLICK_RESET_PASSWORD)
                }

                PasswordPageType.PASSWORD_CREATE -> {
                    creatPassWord(email, it)
                    logEvent(context, PushUpEvent.LOGIN_PAGE_CLICK_CREATE_PASSWORD)
                }
                else -> { }
            }

        })
    }

    /**
     * Opens home only when the mutation status equals SUCCESS. Any other status does nothing, and
     * this path never changes the loading indicator.
     */
    private fun creatPassWord(email: String, password: String) {
        NewLoginFlow.createPassWord(password) {
            if (it.setUpPassword.status == ResponseStatus.SUCCESS)
                HomeActivity.launch(context)
        }
    }
    private fun requestResetPassword(loginRequest: LoginRequest) {
        presenter.setLoading(true)
        // On success it toasts and then starts a login with the same credentials. On any other
        // result it only toasts and logs the failure.
        GraphqlUserVerification().userResetPassword(loginRequest) { result ->
            ThreadUtil.runOnUiThread {
                when (result) {
                    GraphqlUserVerification.VerificationResponse.SUCCESS -> {
                        Toaster.success(context, R.string.login_reset_password_success)
                        requestLogin(loginRequest)
                        logEvent(context, PushUpEvent.LOGIN_PAGE_RESET_PASSWORD_SUCCEEDED)
                    }
                    else -> {
                        Toaster.error(context, R.string.login_reset_password_failed)
                        logEvent(context, PushUpEvent.LOGIN_PAGE_RESET_PASSWORD_FAILED)
                    }
                }
                presenter.setLoading(false)
            }
        }
    }
    /**
     * Both SUCCESS and NEED_VALIDATION go on to log in with the same request.
     */
    private fun requestRegister(loginRequest: LoginRequest) {
        presenter.setLoading(true)
        GraphqlUserLogin().registerAccountMutation(loginRequest) { result, message ->
            ThreadUtil.runOnUiThread {
                when (result) {
                    LoginResponse.SUCCESS, LoginResponse.NEED_VALIDATION -> {
                        requestLogin(loginRequest)
                        logEvent(context, PushUpEvent.LOGIN_PAGE_REGISTER_ACCOUNT_SUCCEEDED)
                        // Login takes over the loading state; skip the failure handling below
                        return@runOnUiThread
                    }
                    LoginResponse.BAD_PASSWORD ->
                        displayLoginWarning(R.string.login_account_bad_password)
                    LoginResponse.INVALID_EMAIL ->
                        displayLoginWarning(R.string.login_invalid_email)
                    LoginResponse.INVALID_PASSWORD ->
                        displayLoginWarning(R.string.login_invalid_password)
                    LoginResponse.INVALID_EMAIL_OR_PASSWORD ->
                        displayLoginWarning(R.string.login_incorrect_email_password)
                    else -> displayLoginWarning(
                        appCtx.resources.getString(
                            R.string.login_register_failed_unexpectedly, message
                        )
                    )
                }
                // Reached only on the failure branches, because success returns early.
                presenter.setLoading(false)
                logEvent(context, PushUpEvent.LOGIN_PAGE_REGISTER_ACCOUNT_FAILED)
            }
        }
    }
    /**
     * What happens after a successful login depends on the page type that started it.
     */
    private fun requestLogin(loginRequest: LoginRequest) {
        presenter.setLoading(true)
        GraphqlUserLogin().loginGraphqlQuery(loginRequest, context) { result ->
            ThreadUtil.runOnUiThread {
                when (result) {
                    LoginResponse.SUCCESS -> {
                        // The create and reset pages fetch the profile, but only if LoginStatus
                        // reports a logged-in user. Otherwise nothing navigates.
                        if (passwordPageType == PasswordPageType.PASSWORD_CREATE || passwordPageType == PasswordPageType.RESET) {
                            if (LoginStatus.isUserLoggedIn()) {
                                requestMyProfile()
                            }
                        } else {
                            // The context is cast to Activity, so this branch needs the interactor
                            // to have been built with an Activity context.
                            LoginStatus(context as Activity).maybeOpenCorrectCheckinPage {
                                router.startMainActivity()
                            }
                        }
                    }

                    LoginResponse.BAD_PASSWORD ->
                        displayLoginWarning(R.string.login_incorrect_password)
                    LoginResponse.INVALID_EMAIL ->
                        displayLoginWarning(R.string.login_invalid_email)
                    LoginResponse.INVALID_PASSWORD ->
                        displayLoginWarning(R.string.login_invalid_password)
                    LoginResponse.INVALID_EMAIL_OR_PASSWORD ->
                        displayLoginWarning(R.string.login_incorrect_email_password)
                    // NEED_VALIDATION and NEED_TO_ONBOARD only clear the loading state and show
                    // nothing.
                    LoginResponse.NEED_VALIDATION ->{

                    }
                    LoginResponse.NEED_TO_ONBOARD ->{

                    }
                    // This result reuses the invalid-password message.
                    LoginResponse.TOO_MANY_VERIFICATIONS ->
                        displayLoginWarning(R.string.login_invalid_password)
                    else -> displayLoginWarning(R.string.login_failed_unexpectedly)
                }
                presenter.setLoading(false)
            }
        }
    }


    /**
     * A profile that is non-null and valid is stored and leads to home; otherwise the user is sent
     * to profile import.
     */
    internal fun requestMyProfile() {
        GraphqlUserProfile().queryMyCommonProfileOnce { userProfile ->
            ThreadUtil.runOnUiThread {
                if (userProfile != null && userProfile.isValid) {
                    UserStorage.setProfileCommonAndConference(userProfile)
                    HomeActivity.launch(context)
                } else {
                    ImportProfileActivity.launch(context)
                }
            }
            // This call sits outside the UI-thread block, so it runs on the callback's thread
            // right after the launch is posted.
            router.finishActivity()
        }
    }

    private fun requestVerificationCode(email: String) {
        presenter.setLoading(true)
        GraphqlUserLogin().forgotPasswordMutation(email) { result ->
            ThreadUtil.runOnUiThread {
                when (result) {
                    // SUCCESS and TOO_MANY_VERIFICATIONS both continue to the forgot-password
                    // verification screen.
                    LoginResponse.SUCCESS, LoginResponse.TOO_MANY_VERIFICATIONS ->
                        router.startVerificationActivity(email, VerificationType.FORGOT_PASSWORD)
                    // A missing account gets its own message, and every other result shows a
                    // generic reset failure.
                    LoginResponse.NO_ACCOUNT ->
                        Toaster.error(context, R.string.login_account_not_exist)
                    else -> Toaster.error(context, R.string.login_reset_failed_unexpectedly)
                }
                presenter.setLoading(false)
            }
        }
    }
    /**
     * One overload takes a string resource id and the other takes a ready-formatted message, such
     * as the server text used in registration.
     */
    private fun displayLoginWarning(@StringRes stringId: Int) {
        Toaster.warning(context, stringId)
    }

    private fun displayLoginWarning(message: String) {
        Toaster.warning(context, message)
    }
}
