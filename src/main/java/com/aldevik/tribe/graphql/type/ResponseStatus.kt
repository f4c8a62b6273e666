/*
 * Maps response status strings to FAIL or SUCCESS.
 */
package com.aldevik.tribe.graphql.type

enum class ResponseStatus(
  val rawValue: String
) {
  FAIL("FAIL"),
  SUCCESS("SUCCESS"),
  UNKNOWN__("UNKNOWN__");
  companion object {
    fun safeValueOf(rawValue: String): ResponseStatus {
      values().forEach {
        if (it.rawValue == rawValue) return it
      }
      // Unmatched or differently cased input lands here instead of throwing as valueOf would.
      return UNKNOWN__
    }
  }
}
