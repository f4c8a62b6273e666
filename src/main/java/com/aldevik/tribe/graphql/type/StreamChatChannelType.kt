/*
 * Enum of chat channel types, each keyed by its GraphQL string.
 */
package com.aldevik.tribe.graphql.type

enum class StreamChatChannelType(rawValue: String) {
  UNKNOWN("UNKNOWN"),
  LIVESTREAM("LIVESTREAM"),
  MESSAGING("MESSAGING"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  val rawValue: String

  init {
    this.rawValue = rawValue
  }

  companion object {
    /**
     * Searches the constants linearly by rawValue. An unmatched string yields UNKNOWN__, which is
     * a separate constant from the schema's own UNKNOWN value.
     */
    fun safeValueOf(rawValue: String): StreamChatChannelType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
