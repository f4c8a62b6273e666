/*
 * Logs fragment lifecycle events, using the callback name as the tag and the fragment's simple
 * class name as the message. It does this on every FragmentManager that
 * MyActivityLifecycleCallback registers it on, child managers included. Several overrides only
 * pass through to super. On detach it also clears the fragment's child fragment manager field by
 * reflection, after the super call and the log line.
 */
package com.aldevik.tribe

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentLifeCycleCallback : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?,
    ) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
    }

    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentPreCreated(fm, f, savedInstanceState)
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentAttached(fm, f, context)
        Log.d("onFragmentAttached", f.javaClass.simpleName)
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreated(fm, f, savedInstanceState)
        Log.d("onFragmentCreated", f.javaClass.simpleName)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentViewDestroyed(fm, f)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        Log.d("onFragmentResumed", f.javaClass.simpleName)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        Log.d("onFragmentPaused", f.javaClass.simpleName)
    }

    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        super.onFragmentPreAttached(fm, f, context)
        Log.d("onFragmentPreAttached", f.javaClass.simpleName)
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        super.onFragmentStarted(fm, f)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        super.onFragmentDetached(fm, f)
        Log.d("onFragmentDetached", f.javaClass.simpleName)
        // This callback is dispatched once the fragment has been detached, so the field is cleared
        // on a fragment that is no longer attached.
        detachChildFragmentManager(f)
    }

    // Clears the fragment's child fragment manager via reflection
    private fun detachChildFragmentManager(f: Fragment) {
        try {
            // getDeclaredField looks only at Fragment itself, so it finds a field declared there
            // whatever subclass f is. If the name is missing or access is refused, the exception
            // is caught and printed, and detach carries on.
            val childFragmentManager = Fragment::class.java.getDeclaredField("mChildFragmentManager").apply {
                isAccessible = true
            }
            childFragmentManager.set(f, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        super.onFragmentStopped(fm, f)
        Log.d("onFragmentStopped", f.javaClass.simpleName)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        Log.d("onFragmentDestroyed", f.javaClass.simpleName)
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        super.onFragmentSaveInstanceState(fm, f, outState)
    }
}
