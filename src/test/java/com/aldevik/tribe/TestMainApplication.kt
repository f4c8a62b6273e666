package com.aldevik.tribe

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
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
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority) }
        // Each test starts the app again in the same class loader, where a device starts a new process: Segment's
        // per-process client registry and singleton are emptied, or its second start throws.
        Analytics::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.let { (it.get(null) as MutableList<*>).clear() }
        Analytics::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
