/*
 * Maps meeting signal strings to constants by exact comparison with each rawValue.
 */
package com.aldevik.tribe.graphql.type

enum class MeetingSignalType(val rawValue: String) {
  MEETING_SIGNAL_MEET_GREET_UNKNOWN("MEETING_SIGNAL_MEET_GREET_UNKNOWN"),

  MEETING_SIGNAL_MEET_GREET_START("MEETING_SIGNAL_MEET_GREET_START"),

  MEETING_SIGNAL_MEET_GREET_END("MEETING_SIGNAL_MEET_GREET_END"),

  MEETING_SIGNAL_SPONSOR_POP_UP("MEETING_SIGNAL_SPONSOR_POP_UP"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * MEETING_SIGNAL_MEET_GREET_UNKNOWN is an ordinary listed value and is returned for its own
     * string; only strings outside the list fall through to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): MeetingSignalType {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
