/*
 * Maps round table status strings to constants; safeValueOf scans constants in declaration order
 * and returns the exact match.
 */
package com.aldevik.tribe.graphql.type

enum class RoundTableStatus(
  val rawValue: String
) {
  STARTED("STARTED"),
  ENDING("ENDING"),
  ENDED_SHOWING_RESULT("ENDED_SHOWING_RESULT"),
  ENDED("ENDED"),
  UNKNOWN__("UNKNOWN__");
  companion object {
    fun safeValueOf(rawValue: String): RoundTableStatus {
      values().forEach {
        if (it.rawValue == rawValue) return it
      }
      // For example, "ended" returns UNKNOWN__ because matching is case-sensitive.
      return UNKNOWN__
    }
  }
}
