/*
 * Covers ATTENDEE, SPEAKER and SPEAKER_SCREEN_SHARING; lookup compares whole strings, so
 * "SPEAKER_SCREEN" maps to UNKNOWN__, not to SPEAKER.
 */
package com.aldevik.tribe.graphql.type

enum class MeetingRole(val rawValue: String) {
  ATTENDEE("ATTENDEE"),

  SPEAKER("SPEAKER"),

  SPEAKER_SCREEN_SHARING("SPEAKER_SCREEN_SHARING"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MeetingRole {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
