/*
 * Reads the signed-in user's session data from AppStorage and UserStorage, and sends an activity
 * to the login screen when that data is incomplete. The companion's getters call storage on each
 * access, so every check sees the currently stored values. maybeOpenLoginScreen relies on
 * isUserLoggedIn, while maybeOpenCorrectCheckinPage applies its own check and only then runs the
 * caller's callback. Both redirects launch LoginActivity and finish the hosting activity.
 */
package com.aldevik.tribe.login

import android.app.Activity
import android.content.Context
import android.util.Log

import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage

/**
 * A 4-character token therefore counts as logged out even when the user is verified.
 */
private const val MIN_EXPECTED_USER_TOKEN_LENGTH = 5
private const val DEBUG_TAG = "LoginStatus"

class LoginStatus(private val activity: Activity) {
    private val context: Context = activity

    companion object {
        val userName: String
            get() = ""

        private val userToken get() = UserStorage.token
        /**
         * The user counts as verified when the stored USER_VERIFIED long is above zero.
         */
        private val userVerified get() = AppStorage.getLong(AppStorage.StorageKey.USER_VERIFIED) > 0L

        fun isUserLoggedIn(): Boolean {
            // verified true and token is long
            return userToken.length >= MIN_EXPECTED_USER_TOKEN_LENGTH && userVerified
        }

        val userEmail get() = AppStorage.getString(AppStorage.StorageKey.USER_EMAIL)

        val userId get() = AppStorage.getInt(AppStorage.StorageKey.USER_ID)
        val userRID get() = AppStorage.getString(AppStorage.StorageKey.USER_RID)

        // stored GetStream chat credentials
        val getStreamId get() = AppStorage.getString(AppStorage.StorageKey.IM_GET_STREAM_ID)
        val getStreamToken get() = AppStorage.getString(AppStorage.StorageKey.IM_GET_STREAM_TOKEN)

        /**
         * Stores the id and token under separate keys, which getStreamId and getStreamToken read
         * back.
         */
        fun storeImGetStreamDetails(id: String, token: String) {
            AppStorage.putString(AppStorage.StorageKey.IM_GET_STREAM_ID, id)
            AppStorage.putString(AppStorage.StorageKey.IM_GET_STREAM_TOKEN, token)
        }

        // Function forms of the properties above, as callers call them; their JVM names differ
        // from the property getters'.
        @JvmName("userNameOf") fun getUserName() = userName
        @JvmName("userEmailOf") fun getUserEmail() = userEmail
        @JvmName("userIdOf") fun getUserId() = userId
        @JvmName("userRIDOf") fun getUserRID() = userRID
        @JvmName("getStreamIdOf") fun getGetStreamId() = getStreamId

        fun log() {
            Log.d(
                DEBUG_TAG, "Email[$userEmail] Id[$userId] getstremid[$getStreamId]"
            )
        }
    }

    /**
     * Returns early when logged in; otherwise it finishes the activity so that Back does not
     * return to it.
     */
    fun maybeOpenLoginScreen() {
        if (isUserLoggedIn()) return
        LoginActivity.launch(context)
        activity.finish()
    }

    // redirect to correct profile
    fun maybeOpenCorrectCheckinPage(callback: (() -> Unit)? = null) {
        // open correct checkin page
        Log.d(DEBUG_TAG, "On login redirect, currentConf: ${UserStorage.currentConference.toString()}")

        Log.d(DEBUG_TAG, "On login redirect, profileCommon: ${UserStorage.profileCommon}")
        Log.e(DEBUG_TAG, "On login redirect, profileConference: ${UserStorage.profileConference}")
        Log.e(
            DEBUG_TAG,
            "On login redirect, id:$userId" + "  email:$userEmail" + "  verif:$userVerified"
        )
        // redirect to login if token or email are empty OR verified is false
        if (userToken.isBlank() || userEmail.isBlank() || !userVerified) {
            // Unlike isUserLoggedIn, this accepts any non-blank token but also needs an email: a
            // 3-character token with an email and verification passes here.
            LoginActivity.launch(context)
            activity.finish()
            // The early return means the callback runs only when all three checks pass.
            return
        }
        callback?.invoke()
    }
}
