/*
 * Wraps one LaunchDarkly client in a singleton created lazily under synchronization. init must run
 * first. Until then, flag reads return their defaults, and identify calls report success without
 * contacting anything. Updating the user builds an LDUser from LoginStatus, identifies it, and
 * blocks until that finishes. It then reports the outcome through the callback. releaseResource
 * closes the client.
 */
package com.aldevik.tribe.analytics

import android.app.Application
import android.util.Log
import com.launchdarkly.android.LDClient
import com.launchdarkly.android.LDConfig
import com.launchdarkly.android.LDUser
import com.aldevik.tribe.login.LoginStatus

class LaunchDarkly private constructor() {
    private var ldClient : LDClient? = null

    companion object {
        val INSTANCE: LaunchDarkly by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LaunchDarkly()
        }
    }

    fun init(application: Application, key: String, userId: String) {
        var ldConfig = LDConfig.Builder()
            .setMobileKey(key)
            .build()

        val userEmail = LoginStatus.userEmail

        // If the stored email is empty, a placeholder address is used with the current
        // milliseconds appended. Each such init therefore sends a different email.
        ldClient = LDClient.init(application,ldConfig, LDUser.Builder(userId).email(
            if (userEmail.length>0) userEmail else "example@app.example"+ "${System.currentTimeMillis()}").build(),0)
    }

    /**
     * default false
     */
    fun checkFlagOpenOrNot(flagKey: String):Boolean {
        // A missing flag and a missing client both resolve to false.
        val bool = ldClient?.boolVariation(flagKey, false)
        return bool ?: false
    }

    /**
     * Property form of getFeedbackInterval, as callers read it.
     */
    val feedbackInterval: Int @JvmName("feedbackInterval") get() = getFeedbackInterval()

    fun getFeedbackInterval():Int {
        // The result is -1 when the client is absent or the flag is unset. Callers can treat -1 as
        // "no interval configured".
        return ldClient?.intVariation("app_rating_interval",-1) ?: -1
    }

    fun updateDefault(callback: (Boolean) -> Unit) {
        val userEmail = LoginStatus.userEmail
        val userIdText = LoginStatus.userId.toString()
        // updateDefault and updateUser build the same user. The only difference is that updateUser
        // also sets the conferenceID custom attribute.
        val user = LDUser.Builder(userIdText).email(userEmail).name(userEmail).custom("platform","Android").build()
        identifyUser(user, callback)
        Log.e("bbbbb", "11111")
    }

    fun updateUser(conference_id:String, callback: (Boolean) -> Unit) {
        val userEmail = LoginStatus.userEmail
        val userIdText = LoginStatus.userId.toString()
        val user = LDUser.Builder(userIdText).email(userEmail).name(userEmail).custom("platform","Android").custom("conferenceID",conference_id).build()
        identifyUser(user, callback)
    }

    private fun identifyUser(user: LDUser, callback: (Boolean) -> Unit) {

        // A userId of 0 counts as logged out and takes the anonymous branch. With no client,
        // future stays null, and get is never called, so the callback still receives true.
        if (LoginStatus.userId!=0) {
            val future = ldClient?.identify(user)
            // Wait for the identify request before reporting success
            try {
                future?.get()
            } catch (e: Exception) {
                Log.e("LaunchDarkly", "identify failed $e")
                callback(false)
                return
            }
            callback(true)
        }
        else {
            // Logged-out users get a new anonymous key on each call. The callback reports whether
            // the identify request succeeded.
            val anonymousId = "anonuser"+ "${System.currentTimeMillis()}"
            val anonymousUser = LDUser.Builder(anonymousId).anonymous(true).build()
            try {
                ldClient?.identify(anonymousUser)?.get()
            } catch (e: Exception) {
                Log.e("LaunchDarkly", "identify failed $e")
                callback(false)
                return
            }
            callback(true)
        }
    }

    /**
     * A failure while closing is logged and not rethrown, so callers never get an exception from
     * here.
     */
    fun releaseResource() {
        try{
            ldClient?.close()
        }catch (e:Exception){
            Log.e("LaunchDarkly","release failed $e")
        }
    }
}
