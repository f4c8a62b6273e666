package com.aldevik.tribe.analytics

import android.util.Log

/**
 * Cost time utility
 * 1. record the start time by calling recordStartTime(key)
 * 2. get the cost time when finished operation by calling getCostTime(key)
 */
object TimeCost {

    var startTimes = hashMapOf<String, Long>()

    // Record the start time
    fun recordStartTime(key: String) {
        startTimes[key] = System.currentTimeMillis()
    }

    /*****  Get the cost time with key
     * Return the cost time (ms)  if matched
     * if no start time was recorded for the key, will return 0
     *****/
    fun getCostTime(key: String): Long {
        return try {
            // A key with no recorded start throws here; the catch turns it into a logged error and
            // a result of 0.
            val startTime = startTimes[key] ?: throw Exception("Can find your key:$key")
            // Each start time is used once, so a repeated call with the same key returns 0.
            startTimes.remove(key)
            val costTime = System.currentTimeMillis() - startTime
            Log.d("getCostTime", "getCostTime $key cost $costTime")
            return costTime;
        } catch (e: Exception) {
            Log.e("getCostTime", "key:$key $e")
            0
        }
    }
}
