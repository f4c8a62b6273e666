package com.aldevik.tribe.graphql.type

/**
 * Specifies Tickets as either regular, early birds, vip or free.
 */
enum class TicketType(rawValue: String) {
  REGULAR("REGULAR"),
  EARLY_BIRD("EARLY_BIRD"),
  VIP("VIP"),
  FREE("FREE"),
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
     * The lookup compares rawValue, not the constant name. An unmatched or differently cased
     * string returns UNKNOWN__ rather than an exception.
     */
    fun safeValueOf(rawValue: String): TicketType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
