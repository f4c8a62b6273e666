/*
 * Defines layout and display constants for the agenda adapter, a module-wide gkState flag, and a
 * display label for each ticket type.
 */
package com.aldevik.tribe.ui.agenda

import com.aldevik.tribe.graphql.type.TicketType

private const val CHECK_IN_URL = "check_in_url"
private const val COLUMN_NUMBER = 12
private const val ITEM_NUMBER_PER_ROW = 4
private const val MAX_SPEAKERS_DISPLAY_SIZE = 8
private const val DEBUG_TAG = "AgendaItemListAdapter"
internal var gkState = false
internal val tikesMap = mapOf(
    TicketType.REGULAR to "Regular",
    TicketType.EARLY_BIRD to "Early Bird",
    TicketType.VIP to "VIP"
)
