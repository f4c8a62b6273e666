/*
 * Resolves a meeting format string to one of eight constants; whole strings must match, so "Panel"
 * and "ROUND_TABLE" both resolve to UNKNOWN__.
 */
package com.aldevik.tribe.graphql.type

enum class MeetingFormat(val rawValue: String) {
  TALK("TALK"),

  FIRESIDE_CHAT("FIRESIDE_CHAT"),

  ASK_ME_ANYTHING("ASK_ME_ANYTHING"),

  COCKTAIL_HOUR("COCKTAIL_HOUR"),

  PANEL("PANEL"),

  BOOTH("BOOTH"),

  ROUND_TABLE_HALL("ROUND_TABLE_HALL"),

  ROUND_TABLE_TABLE("ROUND_TABLE_TABLE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * UNKNOWN__ is also in values(), so the input "UNKNOWN__" is returned by the loop, not by the
     * fallback.
     */
    fun safeValueOf(rawValue: String): MeetingFormat {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      return UNKNOWN__
    }
  }
}
