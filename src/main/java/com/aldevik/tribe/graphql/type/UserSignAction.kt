/*
 * Maps a raw string to a sign-up or sign-in action; safeValueOf returns UNKNOWN__ instead of
 * throwing on unmatched input.
 */
package com.aldevik.tribe.graphql.type

enum class UserSignAction(val rawValue: String) {
  SIGN_UP("SIGN_UP"),

  SIGN_IN("SIGN_IN"),

  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): UserSignAction {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
