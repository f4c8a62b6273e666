/*
 * Keeps the offset of the server clock from the device clock so get() estimates server time in
 * milliseconds.
 */
package com.aldevik.tribe.ui.sparkchat

import android.util.Log

import java.util.Date

private const val DEBUG_TAG = "ServerTime"
object ServerTime {

  private var differenceBetweenClient: Long = 0L

  /**
   * Returns approximately the server instant
   */
  fun get() = Date().time + differenceBetweenClient

  fun update(serverCurrentTime: Long) {
    // Server 10000 and device 9400 give 600, added to later device readings.
    differenceBetweenClient = serverCurrentTime - Date().time
    Log.d(DEBUG_TAG, "The time difference between server: ${-differenceBetweenClient}")
  }
}
