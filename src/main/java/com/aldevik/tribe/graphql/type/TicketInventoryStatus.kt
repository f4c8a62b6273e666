package com.aldevik.tribe.graphql.type

/**
 * Status of Ticket Inventory.
 */
enum class TicketInventoryStatus(rawValue: String) {
  ENABLED("ENABLED"),
  DISABLED("DISABLED"),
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
     * Any string other than the two exact statuses yields UNKNOWN__, and the lookup never throws.
     */
    fun safeValueOf(rawValue: String): TicketInventoryStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
