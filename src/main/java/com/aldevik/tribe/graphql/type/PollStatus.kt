/*
 * Maps poll status strings to constants; here the first raw value is NOT_STARTED, so the string
 * "NOT_START" yields UNKNOWN__.
 */
package com.aldevik.tribe.graphql.type

enum class PollStatus(val rawValue: String) {
  NOT_STARTED("NOT_STARTED"),

  ONGOING("ONGOING"),

  FINISHED("FINISHED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): PollStatus {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
