/*
 * Lists reaction emoji types by schema string.
 */
package com.aldevik.tribe.graphql.type

enum class EmojiType(val rawValue: String) {
  CLAP("CLAP"),
  INSPIRED("INSPIRED"),
  LOL("LOL"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Unmatched strings map to UNKNOWN__ rather than throwing.
     */
    fun safeValueOf(rawValue: String): EmojiType = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
  }
}
