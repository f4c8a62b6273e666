/*
 * Maps the five question status strings to constants, scanning in declaration order and returning
 * the first exact match, otherwise UNKNOWN__.
 */
package com.aldevik.tribe.graphql.type

enum class QuestionStatus(val rawValue: String) {
  PENDING_ANSWER("PENDING_ANSWER"),

  ANSWERED("ANSWERED"),

  SKIPPED("SKIPPED"),

  SAVED("SAVED"),

  HIGHLIGHTED("HIGHLIGHTED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): QuestionStatus {
      for (v in values()) {
        if (v.rawValue == rawValue) {
          return v
        }
      }
      // Reached only when no rawValue equals the input, for example lowercase "answered".
      return UNKNOWN__
    }
  }
}
