/*
 * Splits a call duration in milliseconds into two-digit minute and second strings.
 */
package com.aldevik.tribe.ui.sparkchat

import kotlin.math.ceil

object CallUtil {
    fun getCallDisplay(ms: Long): Pair<String, String> {
        val seconds: Long = (ms / 1000) % 60
        // Minutes are not wrapped at 60. For example, 125000 ms gives "02" and "05".
        val minutes: Long = ceil((ms / 60000).toDouble()).toLong()
        val stringSeconds = String.format("%02d", seconds)
        val stringMinutes = String.format("%02d", minutes)
        return Pair(stringMinutes, stringSeconds)
    }
}
