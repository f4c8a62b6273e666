/*
 * Wraps the app's GraphQL sign-in, sign-up, verification-code, password and profile-status
 * requests in callback-style functions on one singleton object. Each function builds one mutation
 * or query, hands it to GraphQLClient, and forwards only the parts of the result that are present
 * to the caller's callback. The sign-in and sign-up functions report through a (fragment, message)
 * pair: a fragment with a null message on success, or null with the first server error message on
 * failure. Most failure paths just return without calling back. signUpWithVerification instead
 * races its request against a 5-second timeout message, using an AtomicBoolean so the timeout and
 * the response cannot both call back.
 */
package com.aldevik.tribe.graphql

import android.os.Message
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import com.aldevik.tribe.analytics.TimeoutHandler
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.graphql.fragment.SignResponseFragment
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.graphql.type.DeviceType
import com.aldevik.tribe.ui.profile.CommonProfileData

object NewLoginFlow {
    /**
     * Exchanges an authorization code and redirect URL for a sign-in result.
     */
    fun signWithLinkin(
        authCode: String,
        redirectURL: String,
        callback: (SignResponseFragment?, String?) -> Unit
    ) {
        val mutation = SignInWithLinkedInMutation(authCode, redirectURL)
        GraphQLClient.mutateWithError(
            mutation
        ) { response, exception ->
            if (response == null) {
                // failed
                return@mutateWithError
            }

            // Null data with a non-empty error list gives the error callback. A null response, a
            // null or empty error list, or a success with no fragment all end with no callback.
            if (response.data() == null) {
                val errors = response.errors() ?: return@mutateWithError
                // Only an empty list can reach this check, because a null list already returned
                // through the elvis on the line above.
                if (errors.isNullOrEmpty()) {
                    return@mutateWithError
                }
                callback(null, errors[0].message())
            } else {
                response.data()!!.let { data ->
                    // success
                    data.signInWithLinkedIn.fragments.signResponseFragment?.let {
                        callback(it, null)
                    }
                }
            }
        }
    }

    /**
     * Same flow as the LinkedIn sign-in, keyed by the Facebook uid and access token.
     */
    fun signWithFacebook(
        uid: String,
        accessToken: String,
        callback: (SignResponseFragment?, String?) -> Unit
    ) {
        val mutation = SignInWithFacebookMutation(uid, accessToken)
        GraphQLClient.mutateWithError(
            mutation
        ) { response, exception ->
            if (response == null) {
                // failed
                return@mutateWithError
            }

            if (response.data() == null) {
                val errors = response.errors() ?: return@mutateWithError
                if (errors.isNullOrEmpty()) {
                    return@mutateWithError
                }
                callback(null, errors[0].message())
            } else {
                response.data()!!.let { data ->
                    // success
                    data.signInWithFacebook.fragments.signResponseFragment?.let {
                        callback(it, null)
                    }
                }
            }
        }
    }

    fun signWithGoogle(IDToken: String, callback: (SignResponseFragment?, String?) -> Unit) {
        // The device type is always sent as WEB here, whatever the calling device.
        val mutation = SignInWithGoogleMutation(DeviceType.WEB, IDToken)
        GraphQLClient.mutateWithError(
            mutation
        ) { response, exception ->
            if (response == null) {
                // failed
                return@mutateWithError
            }

            if (response.data() == null) {
                val errors = response.errors() ?: return@mutateWithError
                if (errors.isNullOrEmpty()) {
                    return@mutateWithError
                }
                callback(null, errors[0].message())
            } else {
                response.data()!!.let { data ->
                    // success
                    data.signInWithGoogle.fragments.signResponseFragment?.let {
                        callback(it, null)
                    }
                }
            }
        }
    }

    /**
     * The callback runs only when data comes back, so request failures are never reported to the
     * caller.
     */
    fun sendSignInVerification(
        email: String,
        callback: (SendSignInVerificationCodeMutation.Data) -> Unit
    ) {
        val mutation = SendSignInVerificationCodeMutation(email)
        GraphQLClient.mutate(mutation) { data ->
            data?.let {
                callback(it)
            }
        }
    }

    fun sendSignUpVerification(
        email: String,
        callback: (SendSignUpVerificationCodeMutation.Data) -> Unit
    ) {
        val mutation = SendSignUpVerificationCodeMutation(email)
        GraphQLClient.mutate(mutation) { data ->
            data?.let {
                callback(it)
            }
        }
    }

    /**
     * Same response handling as the social sign-ins, but the result field is asserted with !!, so
     * a data payload without it throws instead of calling back.
     */
    fun signInWithVerification(
        email: String,
        code: String,
        callback: (SignResponseFragment?, String?) -> Unit
    ) {
        val mutation = SignInWithVerificationCodeMutation(email, code)
        GraphQLClient.mutateWithError(
            mutation
        ) { response, exception ->
            if (response == null) {
                // failed
                return@mutateWithError
            }
            if (response.data() == null) {
                val errors = response.errors() ?: return@mutateWithError
                if (errors.isNullOrEmpty()) {
                    return@mutateWithError
                }
                callback(null, errors[0].message())
            } else {
                response.data()!!.let { data ->
                    data.signInWithVerificationCode!!.let { signInWithVerificationCode ->
                        // success
                        signInWithVerificationCode.fragments.signResponseFragment?.let {
                            callback(it, null)
                        }
                    }
                }
            }
        }
    }

    fun signUpWithVerification(
        email: String,
        code: String,
        callback: (SignResponseFragment?, String?) -> Unit
    ) {
        val mutation = SignUpWithVerificationCodeMutation(email, code)
        // Flipped once by whichever comes first, the timeout message or the network response. The
        // one that loses sees compareAndSet fail and does nothing.
        val answered = AtomicBoolean(false)

        // Reports a timeout to the caller if no response arrives in time
        TimeoutHandler().getInstance().setHandleMsgListener(object : TimeoutHandler.HandleMsgListener{
            override fun handleMsg(msg: Message) {
                // Code 1100 marks this request's timeout. On timeout the caller gets a null
                // fragment with an empty message, the same shape as a null response.
                if (msg.what == 1100 && answered.compareAndSet(false, true)) {
                    Log.d("signUpWithVerification", "Timeout")
                    callback(null, "")

                }
            }
        })

        // The listener is registered first so that the message, delivered 5000 ms later, finds it.
        TimeoutHandler().getInstance().sendEmptyMessageDelayed(1100, 5000L)

        GraphQLClient.mutateWithError(
            mutation
        ) { response, exception ->

            ThreadUtil.runOnUiThread {
                // Removal of the pending timeout is posted to the UI thread, so it may run after
                // the check below. If the timeout already fired, answered is true and this
                // response is dropped.
                TimeoutHandler().getInstance().removeMessages(1100)
            }
            if (!answered.compareAndSet(false, true)) {
                return@mutateWithError
            }


            Log.d("signUpWithVerification", "response:" + response + " exception:" + exception)
            // Unlike the sign-in functions, a null response here still calls back, with an empty
            // message.
            if (response == null) {
                // failed
                callback(null, "");
                Log.d("signUpWithVerification", "response:null exception:" + exception)
                return@mutateWithError
            }

            if (response.data() == null) {
                Log.d("signUpWithVerification", "response:111")
                val errors = response.errors()
                // With no elvis return, both a null and an empty error list reach this check and
                // give an empty-message callback.
                if (errors.isNullOrEmpty()) {
                    callback(null, "");
                    return@mutateWithError
                }
                callback(null, errors[0].message());
            } else {
                Log.d("signUpWithVerification", "response:222")
                response.data()!!.let { data ->
                    // success
                    data.signUpWithVerificationCode!!.let { signInWithVerification ->
                        signInWithVerification.fragments.signResponseFragment?.let {
                            callback(it, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Network-only, so a cached status is never returned. The callback is skipped when
     * accountStatus is absent.
     */
    fun queryUserStatus(email: String, callback: (AccountStatusQuery.AccountStatus) -> Unit) {
        val query = AccountStatusQuery(email)
        GraphQLClient.queryNetworkOnly(query) { data ->
            data?.accountStatus?.let { callback(it) }
        }
    }

    fun createPassWord(password: String, callback: (SetUpPasswordMutation.Data) -> Unit) {
        val mutation = SetUpPasswordMutation(password)
        // Passes the whole mutation data on success and stays silent when it is null.
        GraphQLClient.mutate(mutation) {
            it?.let(callback)
        }
    }

    /**
     * Fetches attendee-count statistics for one conference from the network. The callback is
     * skipped when the statistic is missing.
     */
    fun queryNumHasNoProfile(
        conferenceId: String,
        callback: (ConferenceAttendeeNumStatisticQuery.ConferenceAttendeeNumStatistic) -> Unit
    ) {
        val query = ConferenceAttendeeNumStatisticQuery(conferenceId)
        GraphQLClient.queryNetworkOnly(query) { data ->
            data?.conferenceAttendeeNumStatistic?.let { callback(it) }
        }
    }

    /**
     * Unlike the other queries, this one always calls back. The result is null if any link on the
     * path to the profile fragment is missing.
     */
    fun queryIsProfileAllSet(callback: (CommonProfileData?) -> Unit) {
        val query = IsProfileAllSetQuery()
        GraphQLClient.queryNetworkOnly(query) { data ->
            val profile =
                data?.isProfileAllSet?.profile?.fragments?.profileCommonFragment
            if (profile == null){
                callback(null)
            }else{
                // Converts the GraphQL profile fragment into the UI's CommonProfileData before
                // handing it over.
                callback(GraphqlUserProfileData.commonProfile(profile))
            }
        }
    }
}
