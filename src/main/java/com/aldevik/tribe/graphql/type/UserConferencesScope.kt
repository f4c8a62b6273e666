/*
 * Maps a raw string to one of three conference scopes; safeValueOf returns UNKNOWN__ for any
 * string that matches no rawValue.
 */
package com.aldevik.tribe.graphql.type

enum class UserConferencesScope(val rawValue: String) {
  UPCOMING("UPCOMING"),

  ONGOING("ONGOING"),

  PAST("PAST"),

  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): UserConferencesScope {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
