/*
 * Converts attendee action strings into one of seven named constants or the UNKNOWN__ fallback, so
 * callers can branch over a closed set.
 */
package com.aldevik.tribe.graphql.type

enum class MeetingAttendeeAction(val rawValue: String) {
  CO_HOSTING("CO_HOSTING"),

  SEND_COMMENT("SEND_COMMENT"),

  VOTE_EMOJI_CLAP("VOTE_EMOJI_CLAP"),

  VOTE_EMOJI_CONFUSED("VOTE_EMOJI_CONFUSED"),

  VOTE_EMOJI_MIND_BROWN("VOTE_EMOJI_MIND_BROWN"),

  VOTE_EMOJI_INSPIRED("VOTE_EMOJI_INSPIRED"),

  VOTE_EMOJI_LOL("VOTE_EMOJI_LOL"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Calls values() on every lookup, which builds a new array each time; the first constant whose
     * rawValue equals the input is returned.
     */
    fun safeValueOf(rawValue: String): MeetingAttendeeAction {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
