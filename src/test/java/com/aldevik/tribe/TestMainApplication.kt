package com.aldevik.tribe

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.aldevik.tribe.data.storage.AppStorage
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
        // A device makes MainApplication once a process, the host once a test: what the last test left process-wide
        // goes, Segment's clients, the process lifecycle (counted again from no screen started) and AppStorage's hold on
        // the last test's preferences.
        Analytics::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
        Analytics::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        val process = ProcessLifecycleOwner.get()
        fun processField(name: String) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }
        listOf("mStartedCounter", "mResumedCounter").forEach { processField(it).setInt(process, 0) }
        listOf("mPauseSent", "mStopSent").forEach { processField(it).setBoolean(process, true) }
        processField("mRegistry").set(process, LifecycleRegistry(process))
        AppStorage::class.java.getDeclaredField("mPreferences").apply { isAccessible = true }.set(null, null)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority) }
        super.onCreate()
    }
}
