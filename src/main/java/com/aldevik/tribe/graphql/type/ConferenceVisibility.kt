/*
 * Lists conference visibility states by their schema strings.
 */
package com.aldevik.tribe.graphql.type

enum class ConferenceVisibility(val rawValue: String) {
  PUBLIC("PUBLIC"),
  UNLISTED("UNLISTED"),
  ARCHIVED("ARCHIVED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unmatched or differently-cased input returns UNKNOWN__ instead of throwing.
     */
    fun safeValueOf(rawValue: String): ConferenceVisibility =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
