/*
 * Lists group photo session states by schema string.
 */
package com.aldevik.tribe.graphql.type

enum class GroupPhotoStatusType(val rawValue: String) {
  /**
   * A real schema value, distinct from the fallback: "UNKNOWN" maps here, while "unknown" maps to
   * UNKNOWN__.
   */
  UNKNOWN("UNKNOWN"),
  STARTED("STARTED"),
  ENDED("ENDED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): GroupPhotoStatusType =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
