package com.aldevik.tribe

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.segment.analytics.Analytics
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
        // second start throws).
        val process = ProcessLifecycleOwner.get()
        fun reset(name: String, value: Any) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        reset("mStartedCounter", 0); reset("mResumedCounter", 0); reset("mPauseSent", true); reset("mStopSent", true)
        reset("mRegistry", LifecycleRegistry(process))
        Analytics::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
        Analytics::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority) }
        super.onCreate()
    }
}
