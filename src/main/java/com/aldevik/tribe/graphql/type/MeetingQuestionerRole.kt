/*
 * Maps the ATTENDEE and SPEAKER strings to constants; safeValueOf never throws and returns
 * UNKNOWN__ for any other string, which callers must handle.
 */
package com.aldevik.tribe.graphql.type

enum class MeetingQuestionerRole(val rawValue: String) {
  ATTENDEE("ATTENDEE"),

  SPEAKER("SPEAKER"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MeetingQuestionerRole {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
