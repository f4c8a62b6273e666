/*
 * Formats a millisecond countdown as h:mm:ss, dropping the hour field when it is zero.
 */
package com.aldevik.tribe.common

import java.util.concurrent.TimeUnit

object TimeUtil {
    fun formatCountdown(timeMs: Long): String {
        val h = TimeUnit.MILLISECONDS.toHours(timeMs)
        val m = TimeUnit.MILLISECONDS.toMinutes(timeMs) % TimeUnit.HOURS.toMinutes(1)
        val s = TimeUnit.MILLISECONDS.toSeconds(timeMs) % TimeUnit.MINUTES.toSeconds(1)
        // For 3,725,000 ms: h=1, m=2, s=5 → "1:02:05"; 65,000 ms gives h=0 → "1:05".
        return if (h > 0) {
            String.format("%01d:%02d:%02d", h, m, s)
        } else {
            String.format("%01d:%02d", m, s)
        }
    }

    @JvmStatic
    fun main(args: Array<String>) {
    }
}
