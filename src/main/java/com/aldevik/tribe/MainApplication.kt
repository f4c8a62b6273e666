package com.aldevik.tribe

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.aldevik.tribe.analytics.LaunchDarkly
import com.aldevik.tribe.chat.GetStreamManager
import com.aldevik.tribe.common.ApplicationUtil
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.graphql.GraphqlVideoChat
import com.aldevik.tribe.graphql.UserVideoCallCreatedSubscription
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.manager.ActivityManagers
import com.aldevik.tribe.notifications.NotificationChannels
import com.aldevik.tribe.ui.sparkchat.videochat.IncomingCallDialog
import com.aldevik.tribe.ui.sparkchat.videochat.VideoCallFragmentParcelable
import com.apollographql.apollo.ApolloSubscriptionCall
import com.segment.analytics.Analytics
import com.tencent.mmkv.MMKV

/**
 * File-private SendBird app ids for dev, staging and default, Loggly tags and token, and Segment
 * id.
 */
private const val DEV_SEND_BIRD_APP_ID = "YOUR_DEV_SEND_BIRD_APP_ID"
private const val LOGGLY_ANDROID_TAG = "android"
private const val LOGGLY_DEV_TAG = "dev"
private const val LOGGLY_PROD_TAG = "prod"
private const val LOGGLY_TOKEN = "YOUR_LOGGLY_TOKEN"
private const val SEGMENT_APP_ID = "YOUR_SEGMENT_APP_ID"
private const val SEND_BIRD_APP_ID = "YOUR_SEND_BIRD_APP_ID"
private const val STAGING_SEND_BIRD_APP_ID = "YOUR_STAGING_SEND_BIRD_APP_ID"
private const val TAG = "MainApplication"
private const val SHOW_DIALOG_RETRY_DELAY_MS = 500L

open class MainApplication : Application() {

    /**
     * True while any of the app's activities is started, as ProcessLifecycleOwner reports it.
     */
    var isForeground = false
        private set

    private var firebaseToken: String? = null

    /**
     * The signed-in user's new calls, and whose they are.
     */
    private var incomingCalls: ApolloSubscriptionCall<UserVideoCallCreatedSubscription.Data>? = null
    private var incomingCallsUserId: String? = null

    override fun onCreate() {
        super.onCreate()
        ApplicationUtil.applicaton = this
        // Storage comes first: LaunchDarkly reads the stored user.
        AppStorage.init(this)
        MMKV.initialize(this)
        Analytics.setSingletonInstance(Analytics.Builder(this, SEGMENT_APP_ID).build())
        LaunchDarkly.INSTANCE.init(this, BuildConfig.LAUNCH_DARKLY_KEY, LoginStatus.userId.toString())
        NotificationChannels(this).initAll()
        // The chat client exists before a push or a tapped notification reaches it, and a signed-in
        // user is connected.
        GetStreamManager.getInstance().tryToConnectGetStream()
        registerActivityLifecycleCallbacks(MyActivityLifecycleCallback())
        ApplicationUtil.registerForegroundListener { isForeground = it }
        subscribeToIncomingCalls()
        Log.d(TAG, "onCreate")
    }

    /**
     * The device's push token, once HomeActivity has sent it to the server.
     */
    fun setFirebaseToken(token: String) {
        firebaseToken = token
    }

    /**
     * Shows each call made to the signed-in user while the app is in the foreground; in the
     * background the call's push shows a notification instead. Subscribes anew once another user
     * has signed in.
     */
    fun subscribeToIncomingCalls() {
        val userId = LoginStatus.userId.toString()
        if (!LoginStatus.isUserLoggedIn() || userId == incomingCallsUserId) return
        incomingCalls?.cancel()
        incomingCallsUserId = userId
        incomingCalls = GraphqlVideoChat.userVideoCallCreatedSubscription(userId) { result ->
            if (result.isSuccess && isForeground) {
                val callInfo = VideoCallFragmentParcelable.getVideoCallFragmentParcelableFrom(result.getOrThrow())
                ThreadUtil.runOnUiThread { showIncomingCallDialog(callInfo, 10) }
            }
        }
    }

    /**
     * Shows the incoming call over the newest activity. While no activity is there to hold the
     * dialog, it tries again every SHOW_DIALOG_RETRY_DELAY_MS, at most retryTimes more times.
     */
    fun showIncomingCallDialog(callInfo: VideoCallFragmentParcelable, retryTimes: Int) {
        val activity = ActivityManagers.currentActivity()
        if (activity != null) {
            IncomingCallDialog(activity, callInfo).show()
        } else if (retryTimes > 0) {
            Handler(Looper.getMainLooper()).postDelayed(
                { showIncomingCallDialog(callInfo, retryTimes - 1) },
                SHOW_DIALOG_RETRY_DELAY_MS
            )
        }
    }
}
