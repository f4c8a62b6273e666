/*
 * Holds two separate unknown constants: "UNKNOWN" resolves to UNKNOWN through the loop, while
 * unlisted strings such as "PAUSED" fall through to UNKNOWN__.
 */
package com.aldevik.tribe.graphql.type

enum class RecordingProcess(val rawValue: String) {
  UNKNOWN("UNKNOWN"),

  STARTED("STARTED"),

  STOPPED("STOPPED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): RecordingProcess {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
