/*
 * Maps recording status strings to constants; safeValueOf compares each rawValue exactly and
 * case-sensitively, falling back to UNKNOWN__ when none matches.
 */
package com.aldevik.tribe.graphql.type

enum class RecordingStatus(
  val rawValue: String
) {
  NO_RECORDING("NO_RECORDING"),
  PLAYBACK("PLAYBACK"),
  UPCOMING("UPCOMING"),
  UNKNOWN__("UNKNOWN__");
  companion object {
    fun safeValueOf(rawValue: String): RecordingStatus {
      values().forEach {
        if (it.rawValue == rawValue) return it
      }
      return UNKNOWN__
    }
  }
}
