/*
 * Enum for the speaker-or-attendee role. Each constant holds the exact string the GraphQL schema
 * uses.
 */
package com.aldevik.tribe.graphql.type

enum class SpeakerOrAttendee(rawValue: String) {
  IS_SPEAKER("IS_SPEAKER"),
  IS_ATTENDEE("IS_ATTENDEE"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    /**
     * Any unmatched string falls back to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): SpeakerOrAttendee = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
