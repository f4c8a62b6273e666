/*
 * Sends account requests to a GraphQL server over Apollo (login, registration, password reset and
 * logout) and reports each outcome to a callback as a LoginResponse. Login stores the account
 * through UserStorage and sets Amplitude user data, but only when the server reports success or an
 * unverified email. LoginResponse.get turns the server's status, free-text message and user status
 * into one enum value, and failed() handles transport errors. logoutUser runs the server logout,
 * wipes local data, disconnects chat, clears notifications, opens login and signs out of Google
 * and Facebook.
 */
package com.aldevik.tribe.graphql

import android.app.Activity
import android.content.Context
import android.util.Log
import com.amplitude.api.Amplitude
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.exception.ApolloException
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.aldevik.tribe.chat.GetStreamManager
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.graphql.type.UserStatus
import com.aldevik.tribe.login.LoginRequest
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.manager.GoogleSignManager
import com.aldevik.tribe.notifications.NotificationCore
import org.json.JSONObject
import java.util.Date

private const val DEBUG_TAG = "GraphqlUserLogin"

private const val NEED_VALIDATION_MESSAGE = "NEED_VALIDATION"

class GraphqlUserLogin(){

    /**
     * NETWORK_ONLY makes every login go to the server instead of answering from the HTTP cache.
     */
    fun loginGraphqlQuery(request: LoginRequest, context: Context, callback: (loginResponse: LoginResponse) -> Unit) {
        GraphQLClient.get().query(
            UserLoginQuery(request.email, request.password)
        ).httpCachePolicy(HttpCachePolicy.NETWORK_ONLY)
            .enqueue(object : ApolloCall.Callback<UserLoginQuery.Data>(){
                override fun onFailure(exception: ApolloException) {
                    // toString() turns a null exception message into the text "null", which
                    // matches no known message and so yields FAILURE.
                    callback(LoginResponse.failed(exception.message.toString()))
                } //onFailure

                override fun onResponse(response: Response<UserLoginQuery.Data>) {

                    val userId = response.data()?.userLogin?.userId
                    val accessToken = response.data()?.userLogin?.accessToken
                    val profileId = response.data()?.userLogin?.userRID
                    val status = response.data()?.userLogin?.status
                    val message = response.data()?.userLogin?.message
                    val userStatus = response.data()?.userLogin?.userStatus

                    // Both the token and the user id must be present. Otherwise the result comes
                    // from failed(message), which sends status FAIL and no user status, so only
                    // the message text can pick the value.
                    if(accessToken != null && userId != null){
                        val loginResponse = LoginResponse.get(status,message, userStatus)

                        // Accounts are stored on success and on NEED_VALIDATION. For example,
                        // status SUCCESS with userStatus EMAIL_NOT_VERIFIED gives NEED_VALIDATION
                        // from get(), so the account is saved with verified false.
                        if(status == ResponseStatus.SUCCESS || loginResponse == LoginResponse.NEED_VALIDATION) {
                            val verified = loginResponse != LoginResponse.NEED_VALIDATION
                            UserStorage.storeUserAccountDetails(request.email, userId.toInt(), profileId,  accessToken, verified, context);

                            val eventProperties = JSONObject()
                            // The Amplitude email and id are read from LoginStatus, not from the
                            // request or response. This read comes after the account details are
                            // stored.
                            eventProperties.put("email", LoginStatus.userEmail)

                            Amplitude.getInstance().userId = LoginStatus.userId.toString()
                            Amplitude.getInstance().setUserProperties(eventProperties)
                        }
                        // The callback runs for every result here, including BAD_PASSWORD or
                        // NO_ACCOUNT, where nothing is stored.
                        callback(loginResponse)
                    } else {
                        callback(LoginResponse.failed(message))
                    }
                } //onResponse
            })
    } //loginGraphqlQuery

    public fun logout(){
        // The token is read from UserStorage when the mutation is built. The response is only
        // logged and errors are ignored.
        GraphQLClient.mutateWithError(UserLogoutMutation(UserStorage.token)){
            response: Response<UserLogoutMutation.Data>?, _: ApolloException? ->
            Log.d("logout", response.toString())
        }
    }

    fun logoutUser(activity: Activity) {
        // This must run before clearData, because logout() reads UserStorage.token while building
        // its mutation.
        logout()
        UserStorage.clearData(activity)
        GetStreamManager.getInstance().disconnectGetStream(true)
        NotificationCore.removeAllNotifications()
        LoginStatus(activity).maybeOpenLoginScreen()
        GoogleSignManager.signClient?.signOut()
        // Facebook logout is attempted only when a Facebook access token is present.
        if(AccessToken.getCurrentAccessToken() != null)
            LoginManager.getInstance().logOut()
    } //logoutUser

    fun verifyAccount(){
        // Verification is recorded as the current time in milliseconds.
        AppStorage.putLong(AppStorage.StorageKey.USER_VERIFIED, Date().time)
    }

    fun registerAccountMutation(request: LoginRequest, callback: (loginResponse: LoginResponse, message: String) -> Unit) {

        GraphQLClient.get().mutate(
            UserRegistrationMutation(request.email, request.password)
        ).enqueue(object : ApolloCall.Callback<UserRegistrationMutation.Data>(){
            override fun onFailure(e: ApolloException) {
                Log.e(DEBUG_TAG, e.message + ", " + e.cause)
                // A null exception message becomes an empty string in the second argument.
                callback(LoginResponse.failed(e.message), e.message ?: "")
            }

            override fun onResponse(response: Response<UserRegistrationMutation.Data>) {
                val status = response.data()?.userRegistration?.status
                val message = response.data()?.userRegistration?.message
                Log.e(DEBUG_TAG, "User registration request made with status [${status}] and message [${message}]")
                callback(LoginResponse.get(status, message), message ?: "")
            }
        })
    }

    fun forgotPasswordMutation(email: String, callback: (loginResponse: LoginResponse) -> Unit) {

        GraphQLClient.get().mutate(
            UserForgotPasswordMutation(email)
        ).enqueue(object : ApolloCall.Callback<UserForgotPasswordMutation.Data>(){
            override fun onFailure(e: ApolloException) {
                Log.e(DEBUG_TAG, e.message + ", " + e.cause)
                callback(LoginResponse.failed(e.message))
            }

            override fun onResponse(response: Response<UserForgotPasswordMutation.Data>) {
                val status = response.data()?.userForgotPassword?.status
                val message = response.data()?.userForgotPassword?.message
                Log.e(DEBUG_TAG, "Password reset request made with status [${status}] and message [${message}]")
                callback(LoginResponse.get(status, message))
            }
        })
    }

    companion object {
        const val INVALID_USER_ID = 0
    } //companion object

    /**
     * get() never assigns message, so values returned in this file keep whatever message they
     * already hold, by default an empty string.
     */
    enum class LoginResponse(var message: String = ""){
        SUCCESS,
        FAILURE,
        NO_ACCOUNT,
        BAD_PASSWORD,
        INVALID_EMAIL,
        INVALID_PASSWORD,
        INVALID_EMAIL_OR_PASSWORD,
        NEED_VALIDATION,
        TOO_MANY_VERIFICATIONS,
        NEED_TO_ONBOARD
        ;

        companion object {
            /**
             * The order of the branches matters: userStatus is checked first, so an unverified
             * user maps to NEED_VALIDATION even when the status is SUCCESS. Messages must match
             * exactly, case included; for example, status FAIL with "Email already exists" gives
             * BAD_PASSWORD, and any text not listed gives FAILURE.
             */
            fun get(status: ResponseStatus?, message: String? = null, userStatus: UserStatus? = null): LoginResponse {
                return when {
                    userStatus == UserStatus.EMAIL_NOT_VERIFIED -> NEED_VALIDATION
                    status == ResponseStatus.SUCCESS -> SUCCESS
                    message == "Password is incorrect" -> BAD_PASSWORD
                    message == "Email already exists" -> BAD_PASSWORD
                    message == "Account exists, password is incorrect" -> BAD_PASSWORD
                    message == "Account Doesn't Exist" -> NO_ACCOUNT
                    message == "BAD_PASSWORD" -> BAD_PASSWORD
                    message == "NO_ACCOUNT" -> NO_ACCOUNT
                    message == "Invalid email or token" -> INVALID_EMAIL
                    message == "Invalid email or password" -> INVALID_EMAIL_OR_PASSWORD
                    message == "INVALID_EMAIL" -> INVALID_EMAIL
                    message == "INVALID_PASSWORD" -> INVALID_PASSWORD
                    message == NEED_VALIDATION_MESSAGE -> NEED_VALIDATION
                    message == "resend verification email too many times in a short time" -> TOO_MANY_VERIFICATIONS
                    message == "Resend forgot password email too many times in a short time" -> TOO_MANY_VERIFICATIONS
                    else -> FAILURE
                }
            }

            fun failed(message: String?): LoginResponse {
                // Because status is FAIL and userStatus is null, the result depends only on the
                // message; a null message gives FAILURE.
                return get(ResponseStatus.FAIL, message)
            }
        }
    }
} //GraphqlUserLogin
