/*
 * Lists conference templates by their exact schema strings.
 */
package com.aldevik.tribe.graphql.type

enum class ConferenceTemplate(val rawValue: String) {
  REGULAR("REGULAR"),
  COCKTAIL_PARTY("COCKTAIL_PARTY"),
  EIGHTYNINE("EIGHTYNINE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Case-sensitive linear match, so "regular" yields UNKNOWN__ rather than throwing as valueOf
     * would.
     */
    fun safeValueOf(rawValue: String): ConferenceTemplate =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
