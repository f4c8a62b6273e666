/*
 * Drives the email-verification screen through three LiveData streams: a four-flag page state, the
 * seconds left in a countdown, and a flag for when the countdown ends. Verification starts either
 * from a deep link or from a typed token paired with the logged-in email. For a deep link, the
 * scheme, email and token are checked first, and local data is cleared when the email belongs to
 * another account. Each network call uses a fresh GraphqlUserVerification, and a SUCCESS or
 * FAILURE answer becomes a new page state. Other answers leave the state unchanged. The countdown
 * runs on a Timer that onCleared cancels.
 */
package com.aldevik.tribe.register

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.aldevik.tribe.chat.GetStreamManager
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserVerification
import com.aldevik.tribe.login.LoginStatus
import java.util.Timer
import java.util.TimerTask

class VerificationViewModel : ViewModel() {
    private val mutableVerificationPage = MutableLiveData<VerificationPageState>()
    val verificationPageState: LiveData<VerificationPageState> = mutableVerificationPage

    private val mutableElapsedTime = MutableLiveData<Long>()
    val elapsedTime: LiveData<Long> = mutableElapsedTime

    private val mutableCountDownFinish = MutableLiveData<Boolean>()
    val countDownFinish: LiveData<Boolean> = mutableCountDownFinish

    /**
     * Set by startCountDown and cancelled either by the task itself once time runs out or by
     * onCleared. It is null until the first countdown starts.
     */
    private var timer: Timer? = null

    companion object {
        /**
         * Countdown length in seconds; startCountDown subtracts whole elapsed seconds from it.
         */
        const val LOCKDOWN_DURATION = 60
    }

    override fun onCleared() {
        super.onCleared()
        timer?.cancel()
    }

    /**
     * Shows the resend-in-progress state and starts a one-second ticker that counts down from
     * LOCKDOWN_DURATION.
     */
    fun startCountDown() {
        mutableVerificationPage.postValue(
            VerificationPageState(
                showResendingProcessing = true,
                showVerificationSuccess = false,
                showVerificationFailure = false,
                showVerificationError = false,
            )
        )

        // Remaining time comes from the monotonic clock captured here rather than from counting
        // ticks, so late or delayed ticks don't make the count drift.
        val initialTime = SystemClock.elapsedRealtime()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // Integer division truncates. For example, 59,999 ms elapsed gives 60 − 59 = 1,
                // while 60,000 ms gives 0, which ends the countdown. The first tick, after about
                // one second, posts 59.
                val remainingTime =
                    VerificationViewModel.LOCKDOWN_DURATION - (SystemClock.elapsedRealtime() - initialTime) / 1000

                // postValue is needed because TimerTask.run executes on the Timer's background
                // thread, not the main thread.
                mutableElapsedTime.postValue(remainingTime)

                if (remainingTime <= 0) {
                    // Stops further ticks after this one; the finish flag is posted only here.
                    timer?.cancel()
                    mutableCountDownFinish.postValue(true)
                }
            }
        }

        timer = Timer()
        // The first tick comes after 1000 ms, then one every 1000 ms.
        timer?.scheduleAtFixedRate(timerTask, 1000, 1000)
    }

    /**
     * Clears all four flags, returning the page to its idle state.
     */
    fun resetPageState() {
        mutableVerificationPage.postValue(
            VerificationPageState(
                showResendingProcessing = false,
                showVerificationSuccess = false,
                showVerificationFailure = false,
                showVerificationError = false,
            )
        )
    }

    /**
     * With a blank stored token, the error state is shown. Otherwise the resend mutation is fired
     * and no page state is posted, since its result isn't observed here.
     */
    fun resendEmailVerification() {
        if (UserStorage.getToken().isBlank()) {
            mutableVerificationPage.postValue(
                VerificationPageState(
                    showResendingProcessing = false,
                    showVerificationSuccess = false,
                    showVerificationFailure = false,
                    showVerificationError = true,
                )
            )
        } else {
            makeResendEmailVerificationRequest()
        }
    }

    /**
     * Queries the user's status. SUCCESS shows the success state, while FAILURE posts the
     * all-false idle state rather than setting the failure flag as makeRequest does.
     */
    fun checkStatusVerified() {
        makeCheckStatusVerifiedRequest { response ->
            when (response) {
                GraphqlUserVerification.VerificationResponse.SUCCESS ->
                    mutableVerificationPage.postValue(
                        VerificationPageState(
                            showResendingProcessing = false,
                            showVerificationSuccess = true,
                            showVerificationFailure = false,
                            showVerificationError = false,
                        )
                    )

                GraphqlUserVerification.VerificationResponse.FAILURE ->
                    mutableVerificationPage.postValue(
                        VerificationPageState(
                            showResendingProcessing = false,
                            showVerificationSuccess = false,
                            showVerificationFailure = false,
                            showVerificationError = false,
                        )
                    )

                else -> {}
            }
        }
    }

    /**
     * Any IllegalDeepLinkException from parsing or validation stops the flow before a request is
     * made and shows the error state. Only that exception type is caught.
     */
    fun verifyByDeepLink(
        deepLink: Uri,
        context: Context
    ) {
        try {
            val verificationRequest = parseDeepLinkForRequest(deepLink, context)
            makeRequest(verificationRequest)
        } catch (e: IllegalDeepLinkException) {
            Log.e("VerificationViewModel", "Illegal Verification Deeplink Access: ${e.message}")
            mutableVerificationPage.postValue(
                VerificationPageState(
                    showResendingProcessing = false,
                    showVerificationSuccess = false,
                    showVerificationFailure = false,
                    showVerificationError = true,
                )
            )
        }
    }

    /**
     * Pairs the typed token with the logged-in email from LoginStatus. No format check is done on
     * this path, unlike the deep-link path.
     */
    fun verifyByEditText(token: String) {
        makeRequest(VerificationRequest(
            email = LoginStatus.userEmail,
            verifyingToken = token,
        ))
    }

    /**
     * Maps the verify-email mutation answer onto the page: SUCCESS sets the success flag, FAILURE
     * sets the failure flag, and anything else posts nothing.
     */
    private fun makeRequest(request: VerificationRequest) {
        makeVerificationRequest(request) { response ->
            when (response) {
                GraphqlUserVerification.VerificationResponse.SUCCESS ->
                    mutableVerificationPage.postValue(
                        VerificationPageState(
                            showResendingProcessing = false,
                            showVerificationSuccess = true,
                            showVerificationFailure = false,
                            showVerificationError = false,
                        )
                    )

                GraphqlUserVerification.VerificationResponse.FAILURE ->
                    mutableVerificationPage.postValue(
                        VerificationPageState(
                            showResendingProcessing = false,
                            showVerificationSuccess = false,
                            showVerificationFailure = true,
                            showVerificationError = false,
                        )
                    )
                else -> {}
            }
        }
    }

    /**
     * Builds the same request shape as verifyByEditText but checks it as a reset-password token.
     * Results map to the same success and failure flags.
     */
    fun forgetPasswordByEditText(token: String) {
        makeForgotPasswordRequest(VerificationRequest(
            email = LoginStatus.userEmail,
            verifyingToken = token,
        ));
    }


    private fun makeForgotPasswordRequest(request: VerificationRequest) {
        GraphqlUserVerification().userCheckResetPasswordToken(request) { response ->
            when (response) {
                GraphqlUserVerification.VerificationResponse.SUCCESS ->
                    mutableVerificationPage.postValue(
                        VerificationPageState(
                            showResendingProcessing = false,
                            showVerificationSuccess = true,
                            showVerificationFailure = false,
                            showVerificationError = false,
                        )
                    )

                GraphqlUserVerification.VerificationResponse.FAILURE ->
                    mutableVerificationPage.postValue(
                        VerificationPageState(
                            showResendingProcessing = false,
                            showVerificationSuccess = false,
                            showVerificationFailure = true,
                            showVerificationError = false,
                        )
                    )
                else -> {}
            }
        }
    }


    private fun parseDeepLinkForRequest(deepLink: Uri, context: Context): VerificationRequest {
        val pattern = """rtwapp://validate-email\?(.*)""".toRegex()
        if (pattern.matches(deepLink.toString()).not()) {
            throw IllegalDeepLinkException("The scheme/host of deep-link is incorrect")
        }

        val email = deepLink.getQueryParameter("email")
        val token = deepLink.getQueryParameter("token")
        // Throws on any missing or malformed parameter, so the non-null assertions below cannot
        // fail once this returns.
        checkValidThenClearAppStorage(email, token, context)
        Log.d("VerificationViewModel", "The deep-link includes email [$email]")
        return VerificationRequest(
            email = email!!,
            verifyingToken = token!!,
        )
    }

    /**
     * Runs its checks in order: email present, token present, email format, token format. The
     * first failure throws. Only after all of them pass does a changed email trigger the storage
     * reset.
     */
    private fun checkValidThenClearAppStorage(
        email: String?,
        verifyingToken: String?,
        context: Context
    ) {
        if (email == null || email.isBlank()) {
            throw IllegalDeepLinkException("The email is blank")
        }
        if (verifyingToken == null || verifyingToken.isBlank()) {
            throw IllegalDeepLinkException("The token is blank")
        }
        if (isEmailValid(email).not()) {
            throw IllegalDeepLinkException("The format of email is incorrect")
        }
        if (isTokenValid(verifyingToken).not()) {
            throw IllegalDeepLinkException("The format of token is incorrect")
        }
        // When the deep link is for another account, this replaces the stored email, wipes app
        // data and disconnects chat with its history dropped. All of this happens before the
        // verification request is sent.
        if (email != LoginStatus.userEmail) {
            UserStorage.storeUserEmail(email)
            UserStorage.clearData(context)
            GetStreamManager.instance.disconnectGetStream(dropHistory = true)
        }
    }

    private fun isEmailValid(email: String): Boolean {
        // Uses Android's built-in email pattern, and the whole string must match.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun isTokenValid(token: String): Boolean {
        // The pattern is anchored at both ends: one or more digits, a hyphen, then
        // hyphen-separated groups of 8, 4, 4, 4 and 12 digits or lowercase letters. Any uppercase
        // letter makes it fail.
        val verifyingTokenRegex =
            """^[0-9]+-[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}$""".toRegex()
        return verifyingTokenRegex.matches(token)
    }

    /**
     * Each of the three request helpers builds a new GraphqlUserVerification per call. Their
     * callbacks update state only through postValue, which can be called from any thread.
     */
    private fun makeCheckStatusVerifiedRequest(
        callback: (GraphqlUserVerification.VerificationResponse) -> Unit
    ) {
        GraphqlUserVerification().userStatusQuery(callback)
    }

    private fun makeVerificationRequest(
        verificationRequest: VerificationRequest,
        callback: (GraphqlUserVerification.VerificationResponse) -> Unit
    ) {
        GraphqlUserVerification().userVerifyEmailMutation(verificationRequest, callback)
    }

    private fun makeResendEmailVerificationRequest() {
        GraphqlUserVerification().userResendEmailVerificationMutation()
    }

    /**
     * Signals a deep link rejected during parsing or validation.
     */
    class IllegalDeepLinkException(message: String) : Exception(message)
}
