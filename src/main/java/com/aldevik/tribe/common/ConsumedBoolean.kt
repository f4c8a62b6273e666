/*
 * One-shot flag: active() arms it, and the first isValueTrue() call afterwards returns true and
 * atomically resets it.
 */
package com.aldevik.tribe.common

import java.util.concurrent.atomic.AtomicBoolean

class ConsumedBoolean {
    private val mPending: AtomicBoolean = AtomicBoolean(false)

    fun isValueTrue():Boolean{
        if (mPending.compareAndSet(true, false)) {
            return true
        }
        return false
    }

    fun active() {
        mPending.set(true)
    }

}
