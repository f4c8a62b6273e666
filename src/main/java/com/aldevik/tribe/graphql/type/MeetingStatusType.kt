/*
 * Maps the meeting status strings NOT_START, STARTED and ENDED to constants; the first raw value
 * is NOT_START, so "NOT_STARTED" resolves to UNKNOWN__.
 */
package com.aldevik.tribe.graphql.type

enum class MeetingStatusType(val rawValue: String) {
  NOT_START("NOT_START"),

  STARTED("STARTED"),

  ENDED("ENDED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MeetingStatusType {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
