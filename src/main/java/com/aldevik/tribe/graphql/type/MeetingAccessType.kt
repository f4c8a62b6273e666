/*
 * Turns a meeting access string into a constant by comparing it with each rawValue for an exact
 * match.
 */
package com.aldevik.tribe.graphql.type

enum class MeetingAccessType(val rawValue: String) {
  NONE("NONE"),

  TICKET_TYPE("TICKET_TYPE"),

  PASSCODE("PASSCODE"),

  TICKET_TYPE_PASSCODE("TICKET_TYPE_PASSCODE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MeetingAccessType {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      // Any unmatched string ends here instead of throwing; for example, lowercase "passcode" is
      // not equal to "PASSCODE", so it yields UNKNOWN__.
      return UNKNOWN__
    }
  }
}
