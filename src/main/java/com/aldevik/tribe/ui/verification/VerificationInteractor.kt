/*
 * Drives the email-verification screen by linking the presenter's LiveData events (code entry,
 * resend, contact, alternative) to network calls and router navigation, chosen by the
 * VerificationType. On construction it registers every observer, starts a 60-second resend
 * cooldown and, for LOGIN and SIGNUP, sends the first code. Each entered code goes to a sign-in,
 * sign-up or reset-password check. Their callbacks move to the UI thread, show toasts, log
 * analytics and navigate. A successful sign-in or sign-up stores the account through storeLogin,
 * and sign-up may first pass through a user survey whose continuation is held in surveyFinished.
 * The countdown field is written by a Timer thread and read on the main thread when resend is
 * tapped.
 */
package com.aldevik.tribe.ui.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.amplitude.api.Amplitude
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LaunchDarkly
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.graphql.GraphqlUserLogin
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.GraphqlUserVerification
import com.aldevik.tribe.graphql.NewLoginFlow
import com.aldevik.tribe.graphql.fragment.SignResponseFragment
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.graphql.type.UserStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.register.VerificationRequest
import com.aldevik.tribe.ui.analysis.UserSurveyActivity
import com.aldevik.tribe.ui.password.PasswordActivityV2
import com.aldevik.tribe.ui.password.PasswordPageType
import com.aldevik.tribe.ui.profile.ImportProfileActivity
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject
import splitties.init.appCtx

/**
 * The context is cast to AppCompatActivity when the survey launcher is registered, and to Activity
 * for logout. Construct this only while the activity is being created, because init registers the
 * observers and the result launcher right away.
 */
class VerificationInteractor(
    val context: Context,
    private val lifecycle: LifecycleOwner,
    val presenter: Presenter,
    val router: VerificationRouter,
    private val verificationType: VerificationType,
    private val email: String,
    val haPassWorld:Boolean
) {

    /**
     * The view side of the screen. The LiveData getters are observed with the given lifecycle, and
     * the remaining methods are commands the interactor issues.
     */
    interface Presenter {
        fun onResendButtonClick(): MutableLiveData<Void?>
        fun onInputFinished(): MutableLiveData<String>
        fun setLoading(isShow: Boolean)
        fun onRetry(): MutableLiveData<String>
        fun hideAlternativeButton()
        fun setSubtitle(email: String)
        fun hideKeyboard()
        fun onAlternativeButtonClick(): MutableLiveData<Void?>
        fun onContactButtonClick(): MutableLiveData<Void?>
    }

    /**
     * Holds the running countdown timer. startCountDown cancels the old timer before replacing it,
     * so only one task updates the cooldown at a time.
     */
    private var timer: Timer? = null

    // Registered at construction, in the activity's onCreate: registering once it has started throws.
    private var surveyFinished: (() -> Unit)? = null
    /**
     * The result code is ignored, so the stored continuation runs whether the survey was completed
     * or dismissed.
     */
    private val userSurveyLauncher = (context as AppCompatActivity).registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        surveyFinished?.invoke()
    }

    // 发送验证码后的倒计时，不能再发送
    private var countDownLeftTime: Long = -1

    /**
     * Observers are registered before the countdown starts and the first code is sent. The
     * alternative button is hidden only for FORGOT_PASSWORD.
     */
    init {
        setupCodeInputListener()
        if (verificationType == VerificationType.FORGOT_PASSWORD) {
            presenter.hideAlternativeButton()
        }
        setupResendButton()

        presenter.onContactButtonClick().observe(lifecycle, {
            logEvent(context, PushUpEvent.EMAIL_VERIFICATION_PAGE_CLICK_CONTACT)
            router.startContactActivity()
        })

        presenter.setSubtitle(email)
        presenter.onAlternativeButtonClick().observe(lifecycle, {
            logEvent(context, PushUpEvent.EMAIL_VERIFICATION_PAGE_CLICK_ALTERNATIVE)
            router.startVerifyEmailActivity(email)
            presenter.hideKeyboard()
        })
        startCountDown()
        // Only LOGIN and SIGNUP send a code on entry. Any other type sends nothing here.
        sendVertifyCode()
    }

    /**
     * The empty callbacks discard the send result, so the screen shows no error if sending fails.
     */
    private fun sendVertifyCode() {

        if (verificationType == VerificationType.LOGIN) {
            NewLoginFlow.sendSignInVerification(email) { }
        } else if (verificationType == VerificationType.SIGNUP) {
            NewLoginFlow.sendSignUpVerification(email) { }
        }
    }

    private fun setupResendButton() {
        presenter.onResendButtonClick().observe(lifecycle, {
            // While the cooldown is positive, tapping resend only shows the remaining seconds.
            // Nothing is sent and the countdown is not restarted.
            if (!isCountDownFinished()) return@observe
            if (verificationType == VerificationType.LOGIN) {
                NewLoginFlow.sendSignInVerification(email) { }
            } else if (verificationType == VerificationType.SIGNUP) {
                NewLoginFlow.sendSignUpVerification(email) { }
            } else {
                // Types other than LOGIN and SIGNUP, for example FORGOT_PASSWORD, resend through
                // the GraphQL resend mutation.
                GraphqlUserVerification().userResendEmailVerificationMutation()
            }
            // The cooldown restarts and the success toast appears straight after the request is
            // issued, without waiting for any server response.
            startCountDown()
            Toaster.success(context, R.string.login_verification_new_email_sent)
            logEvent(context, PushUpEvent.EMAIL_VERIFICATION_PAGE_CLICK_RESEND_EMAIL)
        })
    }

    private fun isAccessTokenValid(): Boolean {
        if (UserStorage.getToken().isBlank()) {
            Toaster.error(context, R.string.login_verification_token_is_incorrect)
            GraphqlUserLogin().logoutUser(context as Activity)
            return false
        }
        return true
    }

    /**
     * 检查邮件验证码下次发送是否开始计数
     * @return true：已经完成读秒，下次发送验证码可以开始计时
     */
    private fun isCountDownFinished(): Boolean {
        // Example: 15 seconds after a send the timer has set the value to 45, so the toast formats
        // 45 into the countdown message.
        if (countDownLeftTime > 0) {
            Toaster.info(
                context,
                appCtx.resources.getString(
                    R.string.login_resend_verification_countdown, countDownLeftTime
                )
            )
            return false
        }
        return true
    }

    private fun setupCodeInputListener() {
        // Every emitted code becomes a request. LOGIN and SIGNUP have their own paths, and every
        // other type goes to the reset-password check. The input event is logged as soon as the
        // request starts, whatever the outcome.
        presenter.onInputFinished().observe(lifecycle, { code ->
            val request = VerificationRequest(email, code)
            if (verificationType == VerificationType.LOGIN) {
                verifyEmailInLogin(request)
            } else if (verificationType == VerificationType.SIGNUP) {
                verifyEmailSignUp(request)
            } else {
                verifyEmailInResetPassword(request)
            }
            logEvent(context, PushUpEvent.LOGIN_PAGE_INPUT_VERIFICATION_CODE)
        })
    }

    /**
     * Unlike the other two paths, this one never calls setLoading(true). It only clears loading in
     * each branch.
     */
    private fun verifyEmailSignUp(request: VerificationRequest) {

        NewLoginFlow.signUpWithVerification(request.email, request.verifyingToken) { response, msg ->
            ThreadUtil.runOnUiThread {
                Log.d("verifyEmailSignUp", "$msg" + " " + response?.status)
                // A non-null msg means failure. An empty msg is replaced by a generic message for
                // the toast, but analytics still records the raw msg.
                if (msg != null) {
                    Toaster.error(context, if (msg.isEmpty()) context.getString(R.string.login_failed_unexpectedly) else msg)
                    AmplitudeUtils.event(
                        LogEvent.LOGIN_RESULT,
                        JSONObject().apply {
                            put("login_way", "email")
                            put("login_type", "sign_up")
                            put("result", "fail")
                            put("error_msg", msg)
                        }
                    )
                    presenter.setLoading(false)
                } else {

                    // Once msg is null, the status decides. A null response or any other status
                    // reaches the empty else, so only the loading state is cleared.
                    when (response?.status) {
                        ResponseStatus.SUCCESS -> {
                            // Storing the login, hiding the keyboard and opening
                            // ImportProfileActivity wait until the survey returns or is skipped.
                            // The success analytics event below is logged immediately, before any
                            // of that happens.
                            shouldLaunchUserSurvey {
                                // This branch is reached only when response?.status equals
                                // SUCCESS, so response is non-null here.
                                storeLogin(response!!)
                                presenter.hideKeyboard()
                                ImportProfileActivity.launch(context)
                            }

                            AmplitudeUtils.event(
                                LogEvent.LOGIN_RESULT, JSONObject().apply {
                                    put("login_way", "email")
                                    put("login_type", "sign_up")
                                    put("result", "success")
                                    put("error_msg", "")
                                }
                            )
                        }
                        ResponseStatus.FAIL -> {
                            Toaster.error(context, R.string.login_verification_token_is_incorrect)
                        }
                        else -> {}
                    }
                    presenter.setLoading(false)
                }
            }
        }


    }

    /**
     * On success the email and the accepted code are both passed to the reset-password screen, so
     * the next step can present the same code.
     */
    private fun verifyEmailInResetPassword(request: VerificationRequest) {
        presenter.setLoading(true)
        GraphqlUserVerification().userCheckResetPasswordToken(request) {
            ThreadUtil.runOnUiThread {
                // Any result other than SUCCESS or FAILURE shows nothing and only clears loading.
                when (it) {
                    GraphqlUserVerification.VerificationResponse.SUCCESS -> {
                        Toaster.success(context, R.string.login_verification_token_is_correct)
                        GraphqlUserLogin().verifyAccount()
                        presenter.hideKeyboard()
                        router.startResetPasswordActivity(request.email, request.verifyingToken)
                        logEvent(context, PushUpEvent.LOGIN_PAGE_CLICK_VERIFY_CODE_SUCCESSFULLY)
                    }
                    GraphqlUserVerification.VerificationResponse.FAILURE -> {
                        Toaster.error(context, R.string.login_verification_token_is_incorrect)
                    }
                    else -> {}
                }
                presenter.setLoading(false)
            }
        }
    }

    private fun verifyEmailInLogin(request: VerificationRequest) {
        presenter.setLoading(true)

        NewLoginFlow.signInWithVerification(request.email, request.verifyingToken) { response, msg ->
            ThreadUtil.runOnUiThread {

                // Here msg is toasted exactly as received, even when empty. The sign-up path
                // substitutes a fallback text instead.
                if (msg != null) {
                    Toaster.error(context, msg)
                    AmplitudeUtils.event(
                        LogEvent.LOGIN_RESULT, JSONObject().apply {
                            put("login_way", "email")
                            put("login_type", "sign_in")
                            put("result", "fail")
                            put("error_msg", msg)
                        }
                    )
                    presenter.setLoading(false)
                } else {

                    when (response?.status) {
                        ResponseStatus.SUCCESS -> {
                            presenter.hideKeyboard()
                            // Records the moment of verification as epoch milliseconds.
                            AppStorage.putLong(AppStorage.StorageKey.USER_VERIFIED, Date().time)
                            // The account is stored before navigating, so the next screen starts
                            // with the user logged in.
                            storeLogin(response!!)
                            // Users without a password are sent to create one. Everyone else goes
                            // straight to HomeActivity.
                            if (!haPassWorld) {
                                requestPassWord()
                            }else{
                                HomeActivity.launch(context)
                            }

                            logEvent(context, PushUpEvent.LOGIN_PAGE_CLICK_VERIFY_CODE_SUCCESSFULLY)
                            AmplitudeUtils.event(
                                LogEvent.LOGIN_RESULT, JSONObject().apply {
                                    put("login_way", "email")
                                    put("login_type", "sign_in")
                                    put("result", "success")
                                    put("error_msg", "")
                                }
                            )
                        }
                        ResponseStatus.FAIL -> {
                            Toaster.error(context, R.string.login_verification_token_is_incorrect)
                        }
                        else -> {}
                    }
                    presenter.setLoading(false)
                }
            }
        }

    }
    /**
     * There are three outcomes. An already-surveyed user runs the callback at once. If the
     * "new-user-survey" flag is off, the callback also runs at once. Otherwise the survey is
     * launched, and the callback runs when its result returns. A second call before that return
     * overwrites the stored callback.
     */
    internal fun shouldLaunchUserSurvey(finishCallback: () -> Unit){
        if (AppStorage.isUserSurveyed) {
            finishCallback()
        }else{
            val isOpenuser = LaunchDarkly.INSTANCE.checkFlagOpenOrNot("new-user-survey")
            Log.d("isOpenuser","open:$isOpenuser")
            if(isOpenuser){
                val intent = Intent(context, UserSurveyActivity::class.java)
                surveyFinished = finishCallback
                userSurveyLauncher.launch(intent)
            }else{
                finishCallback()
            }
        }
    }
    internal fun requestPassWord(){
        PasswordActivityV2.launch(context, email, passwordPageType = PasswordPageType.PASSWORD_CREATE)
    }
    /**
     * A null email, userId or userStatus throws here. The verified flag is true for every status
     * except EMAIL_NOT_VERIFIED.
     */
    internal fun storeLogin(response: SignResponseFragment){
        UserStorage.storeUserAccountDetails(
            response.email!!, response.userId!!.toInt(), response.userRID, response.accessToken, response.userStatus!! != UserStatus.EMAIL_NOT_VERIFIED,
            context
        )
        // The analytics identity is read back from LoginStatus after storing the account, not from
        // the response itself.
        val userProperties = JSONObject().apply {
            put("email", LoginStatus.userEmail)
        }
        Amplitude.getInstance().setUserId(LoginStatus.userId.toString())
        Amplitude.getInstance().setUserProperties(userProperties)
    }

    private fun requestMyConferenceList() {
        GraphqlMyConferenceList().getMyConferenceListNetworkOnly { conferenceList ->
            ThreadUtil.runOnUiThread {
                val conferenceCount = conferenceList.size
                when (conferenceCount) {
                    0 -> router.startSelectConferenceActivity()
                    1 -> {
                        val conferenceListItem = conferenceList[0]
                        UserStorage.setCurrentConference(conferenceListItem)
                        router.startSingleConferenceCheckInActivity(conferenceListItem)
                    }
                    else -> router.startSelectConferenceActivity()
                }
                router.finishActivity()
            }
        }
    }

    private fun requestMyProfile() {
        GraphqlUserProfile().queryMyCommonProfileOnce { profile ->
            ThreadUtil.runOnUiThread {
                if (profile != null && profile.isValid) {
                    UserStorage.setProfileCommonAndConference(profile)
                    HomeActivity.launch(context)
                } else {
                    ImportProfileActivity.launch(context)
                }
                router.finishActivity()
            }
        }
    }

    /**
     * elapsedRealtime is monotonic, so changing the wall clock does not shorten or stretch the
     * cooldown. The task first runs after one second and then every second after that.
     */
    private fun startCountDown() {
        val startTime = SystemClock.elapsedRealtime()
        timer?.cancel()
        val countDownTimer = Timer()
        timer = countDownTimer
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Integer division truncates the elapsed time. Example: at 1.5 s passedTime is 1
                // and the remaining time is 59. At 61 s the remaining time is -1 and the timer
                // stops.
                val passedTime = (SystemClock.elapsedRealtime() - startTime) / 1000
                countDownLeftTime = 60 - passedTime
                if (countDownLeftTime <= 0) {
                    // This cancels the timer captured for this run, not the field. The field may
                    // already hold a newer timer created by a later resend, and that timer keeps
                    // running.
                    countDownTimer.cancel()
                }
            }
        }, 1000, 1000)
    }
}
