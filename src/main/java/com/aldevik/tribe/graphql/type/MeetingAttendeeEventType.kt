/*
 * Maps the event strings START_CALL, CALL_FAILED and END_CALL to constants, and maps any string
 * that matches none of them to UNKNOWN__.
 */
package com.aldevik.tribe.graphql.type

enum class MeetingAttendeeEventType(val rawValue: String) {
  START_CALL("START_CALL"),

  CALL_FAILED("CALL_FAILED"),

  END_CALL("END_CALL"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MeetingAttendeeEventType {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
