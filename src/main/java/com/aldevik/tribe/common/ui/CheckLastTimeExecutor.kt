package com.aldevik.tribe.common.ui

import android.os.SystemClock

/**
 * Executes the callback only if at least [minClickInterval] ms have passed since the last execution
 */
class CheckLastTimeExecutor(
    private val minClickInterval: Long = 1000
) {
    /**
     * -1 means "never run", so the first call always executes.
     */
    private var lastClickItemTime: Long = -1

    fun executeIfLastTimeSafe(callback: () -> Unit) {
        if (lastClickItemTime == -1L) {
            lastClickItemTime = SystemClock.elapsedRealtime()
        } else {
            // elapsedRealtime is monotonic, so wall-clock changes don't affect the interval.
            // Dropped calls don't restart the window.
            if (SystemClock.elapsedRealtime() - lastClickItemTime < minClickInterval) {
                return
            }
            lastClickItemTime = SystemClock.elapsedRealtime()
        }

        callback.invoke()
    }
}
