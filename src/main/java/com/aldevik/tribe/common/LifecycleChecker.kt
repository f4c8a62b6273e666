/*
 * Forwards a lifecycle owner's start and stop events to a callback as true for foreground and
 * false for background, logging each one. It only acts once registered on a lifecycle.
 */
package com.aldevik.tribe.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

class LifecycleChecker(val isForeground: (Boolean) -> Unit) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        isForeground.invoke(false)

        Timber.i("LifecycleChecker onAppBackground ON_STOP")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        isForeground.invoke(true)

        Timber.i("LifecycleChecker onAppForeground ON_START")
    }
}
