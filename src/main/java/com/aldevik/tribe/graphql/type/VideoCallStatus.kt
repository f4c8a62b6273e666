/*
 * Maps a raw call status string to a constant; safeValueOf returns UNKNOWN only for the exact
 * string "UNKNOWN", while any unmatched string yields UNKNOWN__.
 */
package com.aldevik.tribe.graphql.type

enum class VideoCallStatus(val rawValue: String) {
  UNKNOWN("UNKNOWN"),

  DIALING("DIALING"),

  CONNECTED("CONNECTED"),

  DECLINED("DECLINED"),

  ENDED("ENDED"),

  EXPIRED("EXPIRED"),

  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): VideoCallStatus {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
