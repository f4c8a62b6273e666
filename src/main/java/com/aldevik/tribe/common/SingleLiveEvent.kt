/*
 * A LiveData that hands each new value to observers only once, meant for one-shot events. setValue
 * raises the mPending flag, and the wrapper that observe installs around each observer clears it
 * with compareAndSet before forwarding. The value is therefore consumed by the first wrapper
 * notified, and is not replayed on resubscription or configuration change.
 */
package com.aldevik.tribe.common

import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    /**
     * Set true by each setValue and cleared by the first wrapped observer that sees it, which lets
     * only one delivery through.
     */
    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // With several observers, only the first to win compareAndSet gets each value; the rest
        // are silently skipped.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver a value only once, right after it was set
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    public override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        // Assigning null still goes through setValue, so it raises the flag and fires the observer
        // once.
        value = null
    }
}
