/*
 * Drives the email login screen: it subscribes to the presenter's LiveData events and, on confirm,
 * either signs the user in or checks whether the email is registered, depending on the page type
 * fixed at construction. Network results arrive in callbacks that are moved onto the UI thread
 * before they touch the presenter, router or toasts. The loading indicator is turned on before
 * each request and off once its result has been handled. A successful sign-in fetches the profile,
 * then opens the home screen and closes this one.
 */
package com.aldevik.tribe.ui.loginV2

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.Tracker
import com.aldevik.tribe.common.NetworkUtil
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserLogin
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.NewLoginFlow
import com.aldevik.tribe.login.LoginRequest
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.password.PasswordPageType
import com.aldevik.tribe.ui.verification.VerificationType
import org.json.JSONObject

class LoginV2Interactor(
    val context: Context,
    lifecycle: LifecycleOwner,
    internal val presenter: Presenter,
    internal val router: LoginV2Router,
    private val loginPageType: LoginPageType,
    private val tracker: Tracker
) {
    /**
     * Observers are bound to the given lifecycle, so they stop delivering once it is destroyed;
     * the keyboard "done" action and the confirm button share one handler.
     */
    init {
        presenter.onConfirmButtonClick().observe(lifecycle, Observer {
            handleConfirm(it)
        })
        presenter.onEditTextDone().observe(lifecycle, Observer {
            handleConfirm(it)
        })
        presenter.onForgetPasswordClick().observe(lifecycle, Observer {
            this.router.startForgotPasswordActivity(PasswordPageType.EMAIL_INPUT, it)
            tracker.traceEvent(PushUpEvent.LOGIN_PAGE_CLICK_FORGOT_PASSWORD)
        })
        presenter.onSignUpButtonClick().observe(lifecycle, Observer {
            this.router.startVerifyActivity(it, VerificationType.LOGIN, true)
        })
        // Runs after the observers are attached, so the page type is set on a presenter already
        // wired to this interactor.
        presenter.setPageType(loginPageType)
    }

    /**
     * The network check only shows a toast and returns nothing used here, so the request still
     * goes out when offline.
     */
    private fun handleConfirm(it: LoginRequest) {
        NetworkUtil.maybeShowNoNetworkToast(context)
        // The email is saved before branching, so the sign-in and the registration check both
        // leave it stored.
        UserStorage.storeUserEmail(it.email)
        if (loginPageType == LoginPageType.LOGIN) {
            tracker.traceEvent(PushUpEvent.LOGIN_PAGE_CLICK_SIGN_IN)
            requestSignIn(it)
        } else {
            tracker.traceEvent(PushUpEvent.LOGIN_PAGE_CLICK_SIGN_UP)
            requestUserEmailRegistered(it)
        }
        // Fires after the sign-in or sign-up click event on both branches, since the request calls
        // only start async work.
        tracker.traceEvent(PushUpEvent.LOGIN_PAGE_INPUT_EMAIL)
    }

    private fun requestUserEmailRegistered(request: LoginRequest) {
        presenter.setLoading(true)
        NewLoginFlow.queryUserStatus(request.email) {
            ThreadUtil.runOnUiThread {
                // show log in or verification page
                if (it?.exists == true) {
                    // A null hasPassword is treated like false, sending the user to login
                    // verification without a password.
                    if (it.hasPassword == true) {
                        router.startSignInActivity()
                    } else {
                        router.startVerifyActivity(request.email, VerificationType.LOGIN, false)
                    }
                } else {
                    router.startVerifyActivity(request.email, VerificationType.SIGNUP, false)
                }
                // Cleared only after routing, on the UI thread, so the indicator stays up for the
                // whole lookup.
                presenter.setLoading(false)
            }
        }
    }

    private fun requestSignIn(it: LoginRequest) {
        presenter.setLoading(true)

        GraphqlUserLogin().loginGraphqlQuery(it, context) {
            ThreadUtil.runOnUiThread {
                when (it) {
                    GraphqlUserLogin.LoginResponse.SUCCESS -> {
                        // Even on SUCCESS, the profile fetch and analytics event happen only if
                        // the stored login state confirms the user is logged in; otherwise only
                        // the spinner is cleared.
                        if (LoginStatus.isUserLoggedIn()) {
                            requestMyProfile()
                            AmplitudeUtils.event(
                                LogEvent.LOGIN_RESULT,
                                JSONObject().apply {
                                    put("login_way", "email")
                                    put("login_type", "sign_in")
                                    put("result", "success")
                                    put("error_msg", "")
                                }
                            )
                        }
                    }
                    GraphqlUserLogin.LoginResponse.BAD_PASSWORD ->
                        displayLoginWarning(R.string.login_incorrect_password)
                    GraphqlUserLogin.LoginResponse.INVALID_EMAIL ->
                        displayLoginWarning(R.string.login_invalid_email)
                    GraphqlUserLogin.LoginResponse.INVALID_PASSWORD ->
                        displayLoginWarning(R.string.login_invalid_password)

                    GraphqlUserLogin.LoginResponse.INVALID_EMAIL_OR_PASSWORD ->
                        displayLoginWarning(R.string.login_incorrect_email_password)

                    GraphqlUserLogin.LoginResponse.NEED_VALIDATION -> {
                    }
                    GraphqlUserLogin.LoginResponse.NEED_TO_ONBOARD -> {
                    }
                    GraphqlUserLogin.LoginResponse.TOO_MANY_VERIFICATIONS ->
                        displayLoginWarning(R.string.login_invalid_password)
                    else ->
                        displayLoginWarning(R.string.login_failed_unexpectedly)
                }
                // Runs after every branch, including SUCCESS and the branches that do nothing, so
                // the indicator never stays on after a response.
                presenter.setLoading(false)
            }
        }
    }

    internal fun requestMyProfile() {
        // The profile is stored only when present and valid, but the home screen is launched and
        // this screen finished in both cases.
        GraphqlUserProfile().queryMyCommonProfileOnce {
            ThreadUtil.runOnUiThread {
                if (it != null && it.isValid) {
                    UserStorage.setProfileCommonAndConference(it)
                    HomeActivity.launch(context)
                } else {
                    HomeActivity.launch(context)
                }
                router.finishActivity()
            }
        }
    }

    /**
     * Takes a string resource id, not text, and shows it as a warning toast.
     */
    internal fun displayLoginWarning(@StringRes msg: Int) =
        Toaster.warning(context, msg)

    /**
     * View side of this screen: it exposes user actions as LiveData that the interactor observes,
     * and accepts loading and page-type updates.
     */
    interface Presenter {
        fun onConfirmButtonClick(): MutableLiveData<LoginRequest>
        fun onForgetPasswordClick(): MutableLiveData<String>
        fun onSignUpButtonClick(): MutableLiveData<String>
        fun focusEmailEditText()
        fun focusPasswordEditText()
        fun onEditTextDone(): MutableLiveData<LoginRequest>
        fun setLoading(isShow: Boolean)
        fun setPageType(loginPageType: LoginPageType)
    }
}
