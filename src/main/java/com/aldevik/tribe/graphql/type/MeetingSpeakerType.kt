/*
 * Maps the MODERATOR and REGULAR_SPEAKER strings to constants; any other string, including
 * lowercase "moderator", becomes UNKNOWN__.
 */
package com.aldevik.tribe.graphql.type

enum class MeetingSpeakerType(val rawValue: String) {
  MODERATOR("MODERATOR"),

  REGULAR_SPEAKER("REGULAR_SPEAKER"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MeetingSpeakerType {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
