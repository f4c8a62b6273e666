package com.aldevik.tribe.graphql.type

/**
 * Status of Ticket Order.
 */
enum class TicketOrderStatus(rawValue: String) {
  PENDING("PENDING"),
  SUCCESS("SUCCESS"),
  TIMEOUT("TIMEOUT"),
  FAILED("FAILED"),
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
     * Lookup is exact and case-sensitive. An unmatched status yields UNKNOWN__, so a when over
     * this type needs that branch too.
     */
    fun safeValueOf(rawValue: String): TicketOrderStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
