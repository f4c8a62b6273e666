/*
 * Lists the upcoming and past explore filters.
 */
package com.aldevik.tribe.graphql.type

enum class ExploreConferenceType(val rawValue: String) {
  UPCOMING("UPCOMING"),
  PAST("PAST"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Any other string, including lowercase, resolves to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ExploreConferenceType =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
