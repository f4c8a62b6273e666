/*
 * Keeps one shared Google Sign-In client. init builds options that request an ID token for the
 * build-type-specific client id plus the user's email, then stores the client. getSignClient and
 * signClient return that client, or null until init has run.
 */
package com.aldevik.tribe.manager

import android.app.Activity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.aldevik.tribe.BuildConfig

object GoogleSignManager {
    var googleSignInClient: GoogleSignInClient? = null
    /**
     * Only the release build type gets the release id; every other build type gets the debug id.
     */
    var clientId = if(BuildConfig.BUILD_TYPE == "release") "RELEASE_GOOGLE_CLIENT_ID.apps.googleusercontent.com" else "DEBUG_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
    fun init(activity: Activity) {
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId)
            .requestEmail()
            .build()
        // Each call replaces the stored client with one bound to the given activity.
        googleSignInClient =
            GoogleSignIn.getClient(activity, gso)
    }

    /**
     * Property form of getSignClient, as callers read it.
     */
    val signClient: GoogleSignInClient? @JvmName("signClient") get() = getSignClient()

    fun getSignClient(): GoogleSignInClient? {
        return googleSignInClient
    }
}
