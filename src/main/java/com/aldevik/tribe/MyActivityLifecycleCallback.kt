/*
 * Keeps ActivityManagers in step with live activities, adding each on creation and removing it on
 * destruction. MainApplication.showIncomingCallDialog reads that list through currentActivity.
 * Every FragmentActivity also gets the shared fragment callback, and the remaining callbacks only
 * log.
 */
package com.aldevik.tribe

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.aldevik.tribe.manager.ActivityManagers

class MyActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    private val fragmentLifeCycleCallback = FragmentLifeCycleCallback()

    override fun onActivityPaused(activity: Activity) {
        Log.d("onActivityPaused", activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d("onActivityStarted", activity.javaClass.simpleName)
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityManagers.remove(activity)
        Log.d("onActivityDestroyed", activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d("onActivityStopped", activity.javaClass.simpleName)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d("onActivityCreated", activity.javaClass.simpleName)
        ActivityManagers.add(activity)
        if(activity is FragmentActivity){
            // Passing true registers recursively, so fragments in child managers are reported too;
            // one instance serves all activities.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifeCycleCallback, true)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d("onActivityResumed", activity.javaClass.simpleName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }
}
