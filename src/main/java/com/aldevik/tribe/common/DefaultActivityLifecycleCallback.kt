/*
 * Implements every Application.ActivityLifecycleCallbacks method as a no-op. Because the class is
 * open, subclasses override only the callbacks they need and inherit empty bodies for the rest.
 */
package com.aldevik.tribe.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class DefaultActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
