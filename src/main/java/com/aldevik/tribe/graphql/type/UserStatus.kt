/*
 * Maps a raw user status string to a constant by exact, case-sensitive match on rawValue, so
 * lowercase "regular" yields UNKNOWN__.
 */
package com.aldevik.tribe.graphql.type

enum class UserStatus(val rawValue: String) {
  EMAIL_NOT_VERIFIED("EMAIL_NOT_VERIFIED"),

  REGULAR("REGULAR"),

  NEED_ON_BOARDIN("NEED_ON_BOARDIN"),

  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): UserStatus {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
