/*
 * Sends e-mail verification and password-reset requests to a GraphQL backend and reduces each
 * server reply to a SUCCESS or FAILURE value passed to the caller's callback. Each method builds
 * an Apollo query or mutation and either enqueues it through GraphQLClient.get() or hands it to
 * GraphQLClient's query and mutate helpers, so results arrive later in a callback rather than as a
 * return value. The companion get function is the shared rule that turns a response status and an
 * e-mail flag into the outcome. No state is kept between calls.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.graphql.GraphqlUserVerification.VerificationResponse.Companion.get
import com.aldevik.tribe.graphql.GraphqlUserVerification.VerificationResponse.FAILURE
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.login.LoginRequest
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.register.VerificationRequest

private const val DEBUG_TAG: String = "GraphqlUserVerification"

class GraphqlUserVerification {
	enum class VerificationResponse {
		SUCCESS, FAILURE;
		
		companion object {
			// A request counts as successful when its status is SUCCESS or the e-mail is already verified.
			fun get (
				verifyingStatus : ResponseStatus? = ResponseStatus.UNKNOWN__,
				isEmailVerified : Boolean? = false,
			) : VerificationResponse {
				// A status of SUCCESS wins on its own; otherwise only an explicit true flag
				// succeeds. For example, get(SUCCESS, false) gives SUCCESS, get(null, true) gives
				// SUCCESS, and get(null, null) gives FAILURE because null falls through to else.
				// Callers passing only a status leave the flag at false, so anything but SUCCESS
				// fails.
				return when(verifyingStatus) {
					ResponseStatus.SUCCESS -> { SUCCESS }
					
					else -> { when(isEmailVerified) {
						true  -> { SUCCESS }
						
						else  -> { FAILURE }
					}
					}
				}
			}
		}
	}
	
	
	/**
	 * The callback receives a single outcome, either from a transport error or from the reply.
	 */
	fun userStatusQuery(callback : (VerificationResponse) -> Unit) {
		val apolloCall = GraphQLClient.get().query(
			UserStatusQuery()
		)
		
		apolloCall.enqueue(object: ApolloCall.Callback<UserStatusQuery.Data>() {
			// Network or parsing errors are reported as FAILURE, so the callback is still invoked
			// once.
			override fun onFailure(e: ApolloException) {
				Log.e(DEBUG_TAG, "${e.message}, ${e.cause}")
				callback(FAILURE)
			}
			
			override fun onResponse(response: Response<UserStatusQuery.Data>) {
				val userStatus = response.data?.userStatus
				val status = userStatus?.status
				val message = userStatus?.message
				val userId = userStatus?.userId
				val isEmailVerified = userStatus?.isEmailVerified
				
				
				Log.e(DEBUG_TAG, "User Status: " +
				                 "{" +
				                    "status: [$status], " +
				                    "message: [$message], " +
				                    "userId: [$userId], " +
				                    "isEmailVerified: [$isEmailVerified]" +
				                 "}"
				)
				
				// Only the flag is passed, so the status defaults to UNKNOWN__ and the result is
				// SUCCESS just when isEmailVerified is true; missing data or a null flag gives
				// FAILURE.
				callback(get(isEmailVerified = isEmailVerified))
			}
		})
	}
	
	fun userVerifyEmailDefaultMutation(
		token : String,
		callback : (VerificationResponse) -> Unit
	) {
		// Pairs the token with the e-mail currently held in LoginStatus.userEmail.
		userVerifyEmailMutation(
			VerificationRequest(LoginStatus.userEmail, token),
			callback,
		)
	}
	
	fun userVerifyEmailMutation(
		request : VerificationRequest,
		callback : (VerificationResponse) -> Unit
	) {
		val userVerifyEmailMutation = UserVerifyEmailMutation(
			request.email,
			request.verifyingToken,
		)
		
		val apolloCall = GraphQLClient.get().mutate(
			userVerifyEmailMutation
		)
		
		apolloCall.enqueue(object: ApolloCall.Callback<UserVerifyEmailMutation.Data>() {
			override fun onFailure(e: ApolloException) {
				Log.e(DEBUG_TAG, "${e.message}, ${e.cause}")
				callback(FAILURE)
			}
			
			override fun onResponse(response: Response<UserVerifyEmailMutation.Data>) {
				val userVerifyEmail = response.data?.userVerifyEmail
				val status = userVerifyEmail?.status
				val message = userVerifyEmail?.message
				
				Log.e(DEBUG_TAG, "User Verification request made with status [$status] and message [$message]")
				// A null status, from missing data, maps to FAILURE like any status other than
				// SUCCESS.
				callback(get(status))
			}
		})
	}
	
	/**
	 * The optional onSuccess runs for every reply reaching onResponse, whatever its status, and is
	 * not run when the request fails.
	 */
	fun userResendEmailVerificationMutation(
		onSuccess : (() -> Unit)? = null,
	) {
		val mutation = UserResendEmailVerificationMutation()
		
		GraphQLClient.get().mutate(mutation).enqueue(object: ApolloCall.Callback<UserResendEmailVerificationMutation.Data>() {
			override fun onFailure(e: ApolloException) {
				Log.e(DEBUG_TAG, "${e.message}, ${e.cause}")
			}
			
			override fun onResponse(response: Response<UserResendEmailVerificationMutation.Data>) {
				val userResendEmailVerification = response.data?.userResendEmailVerification
				val status = userResendEmailVerification?.status
				val message = userResendEmailVerification?.message
				
				Log.e(DEBUG_TAG, "User Resending request made with status [$status] and message [$message]")
				onSuccess?.invoke()
			}
			
		})
	}
	
	fun userCheckResetPasswordToken(
		request : VerificationRequest,
		callback : (VerificationResponse) -> Unit
	) {
		val query = UserCheckPasswordTokenQuery(
			request.email,
			request.verifyingToken,
		)
		
		GraphQLClient.query(query) { data ->
			val response = data?.userCheckPasswordToken
			val status = response?.status
			val message = response?.message
			
			Log.e(DEBUG_TAG, "User password reset token requested with status [$status] and message [$message]")
			
			// A missing payload fails outright; otherwise the reply's status decides through get.
			when(response) {
				null -> { callback(FAILURE) }
				else -> { callback(get(status)) }
			}
		}
	}
	
	fun userResetPassword(
		request : LoginRequest,
		callback : (VerificationResponse) -> Unit,
	) {
		// A missing token ends the call with FAILURE before any mutation is built or sent.
		if(request.token == null) {
			callback(FAILURE)
			return
		}
		
		val mutation = UserResetPasswordMutation(
			request.email,
			request.token,
			request.password
		)
		
		GraphQLClient.mutate(mutation) { data ->
			val response = data?.userResetPassword
			val status = response?.status
			val message = response?.message
			
			Log.e(DEBUG_TAG, "User password reset request made with status [$status] and message [$message]")
			
			// Same mapping as the token check: no payload gives FAILURE, otherwise only a SUCCESS
			// status succeeds.
			when(response) {
				null -> callback(FAILURE)
				else -> callback(get(status))
			}
		}
	}
}
