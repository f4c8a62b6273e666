/*
 * Maps recording type strings such as MP4 or HLS to constants, returning UNKNOWN__ for any
 * unmatched string.
 */
package com.aldevik.tribe.graphql.type

enum class RecordingType(
  val rawValue: String
) {
  MP4("MP4"),
  HLS("HLS"),
  UNKNOWN__("UNKNOWN__");
  companion object {
    fun safeValueOf(rawValue: String): RecordingType {
      values().forEach {
        if (it.rawValue == rawValue) return it
      }
      return UNKNOWN__
    }
  }
}
