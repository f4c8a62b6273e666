/*
 * Runs a network-only query for the reverse email verification record of an email and builds a
 * VerifyEmailModel from its code, email, recipient and times. The callback fires only when code
 * and recipient are present and the returned email equals LoginStatus.userEmail. In every other
 * case it only logs, and the callback is never invoked.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.email.VerifyEmailModel
import timber.log.Timber

private const val DEBUG_TAG = "GraphqlReverseVerify"

object GraphqlReverseVerification {

    fun reverseVerification(email: String, callback : (VerifyEmailModel) -> Unit) {
        GraphQLClient.queryNetworkOnly(UserEmailReverseVerificationQuery(email)) { response ->

            val code = response?.userEmailReverseVerification?.code
            val e = response?.userEmailReverseVerification?.email
            val r = response?.userEmailReverseVerification?.recipient
            val created = response?.userEmailReverseVerification?.createdTime
            val verified = response?.userEmailReverseVerification?.verifiedTime

            Log.d(DEBUG_TAG, "[$e] received reverse verified code[$code] at [$created|$verified]. Recipient[$r]")
            // A null response also ends here, since every field read from it is then null.
            if (code == null || r == null) {
                Log.e(DEBUG_TAG, "[" + LoginStatus.userEmail + " received null data")
                return@queryNetworkOnly
            }
            // A null returned email also fails this check unless LoginStatus.userEmail is null
            // too.
            if (LoginStatus.userEmail != e) {
                Timber.e("Reverse verified code intended for user:" + e + ", not me:" + LoginStatus.userEmail)
                return@queryNetworkOnly
            }
            val data = VerifyEmailModel(code, e, r, created, verified)
            callback(data)

        }
    }


}
