package com.aldevik.tribe

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.aldevik.tribe.data.storage.AppStorage
import com.apollographql.apollo.subscription.OnSubscriptionManagerStateChangeListener
import com.apollographql.apollo.subscription.SubscriptionManagerState
import com.segment.analytics.Analytics
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import splitties.init.injectAsAppCtx
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * MainApplication as a device installs and starts it: the install-time permissions its manifest asks for are
 * granted (Segment checks INTERNET), and the manifest's content providers (FirebaseInitProvider, androidx.startup
 * for appCtx, lifecycle-process) are created before onCreate. Robolectric does neither by itself.
 * Named in robolectric.properties.
 */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE
        )
        // Each test starts the app again in the same class loader, where a device starts a new process: the process
        // lifecycle starts with no activity started, and Segment's client registry and singleton are emptied (or its
        // second start throws). The last test's Segment client may still post work to the main looper, whose queue
        // (its own setup among it) was emptied between the tests: it is left with no integrations to run.
        val process = ProcessLifecycleOwner.get()
        fun reset(name: String, value: Any) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        reset("mStartedCounter", 0); reset("mResumedCounter", 0); reset("mPauseSent", true); reset("mStopSent", true)
        reset("mRegistry", LifecycleRegistry(process))
        fun segment(name: String) = Analytics::class.java.getDeclaredField(name).apply { isAccessible = true }
        (segment("singleton").get(null) as Analytics?)?.let { last -> segment("integrations").run { if (get(last) == null) set(last, emptyMap<String, Any>()) } }
        (segment("INSTANCES").get(null) as MutableList<*>).clear()
        segment("singleton").set(null, null)
        // androidx.startup runs its initializers once per class loader, so splitties' appCtx is pointed at this start's
        // application here, and AppStorage (which keeps the first preferences it is given) starts empty again.
        injectAsAppCtx()
        AppStorage::class.java.getDeclaredField("mPreferences").apply { isAccessible = true }.set(null, null)
        // A new process holds no Stream connection (nor one the last test left half made).
        com.aldevik.tribe.chat.GetStreamManager.getInstance().disconnectGetStream(false)
        // Nor the toasts that the last one showed, which would hold back the same words for five seconds.
        (com.aldevik.tribe.common.Toaster::class.java.getDeclaredField("shownStrings").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority) }
        super.onCreate()
    }

    /** The test is over: its requests' answers come in now (the main looper, where screens may still animate, is left
     *  alone), not into the next test's start. */
    override fun onTerminate() {
        val client = com.aldevik.tribe.graphql.GraphQLClient::class.java.getDeclaredField("apolloClient\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<*>
        val end = System.currentTimeMillis() + 5_000
        while (client.isInitialized() && !answered() && System.currentTimeMillis() < end) Thread.sleep(20)
        // Nor do its subscriptions (MainApplication's incoming calls among them) or their socket, signed in as this
        // test's user, reach into the next test: they are stopped, and an open socket's close is awaited.
        if (client.isInitialized()) com.aldevik.tribe.graphql.GraphQLClient.get().run {
            val open = subscriptionManagerState != SubscriptionManagerState.DISCONNECTED && subscriptionManagerState != SubscriptionManagerState.STOPPED
            val stopped = CountDownLatch(1)
            val listener = OnSubscriptionManagerStateChangeListener { from, _ -> if (from == SubscriptionManagerState.STOPPING) stopped.countDown() }
            addOnSubscriptionManagerStateChangeListener(listener)
            disableSubscriptions()
            stopped.await(5, TimeUnit.SECONDS)
            removeOnSubscriptionManagerStateChangeListener(listener)
            val closing = System.currentTimeMillis() + 5_000
            while (open && subscriptionManagerState == SubscriptionManagerState.STOPPED && System.currentTimeMillis() < closing) Thread.sleep(20)
            enableSubscriptions()
        }
        // Its Segment client may still post work once the test is over, into the next one's start (before onCreate above
        // sees it): it is left with no integrations to run.
        val integrations = Analytics::class.java.getDeclaredField("integrations").apply { isAccessible = true }
        (Analytics::class.java.getDeclaredField("singleton").apply { isAccessible = true }.get(null) as Analytics?)
            ?.let { if (integrations.get(it) == null) integrations.set(it, emptyMap<String, Any>()) }
        super.onTerminate()
    }
}
