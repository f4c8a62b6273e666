/*
 * Runs a block immediately when already on the main thread, otherwise posts it to the main
 * looper's queue to run later.
 */
package com.aldevik.tribe.common

import android.os.Handler
import android.os.Looper

object ThreadUtil {

    private val handler = Handler(Looper.getMainLooper())

    fun runOnUiThread(action: () -> Unit) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(action)
        } else {
            action.invoke()
        }
    }
}
