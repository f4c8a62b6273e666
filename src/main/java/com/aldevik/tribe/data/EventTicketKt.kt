@file:JvmName("EventTicketKt")

package com.aldevik.tribe.data

import com.aldevik.tribe.graphql.type.TicketInventoryStatus

/* Kt normally appended to a file with primarily top-level members */

/**
 * Find the min price among [EventTicket]
 */
fun List<EventTicket>.minPrice() = this.minByOrNull { it.price }?.price ?: 0.0
/**
 * Find the max price among [EventTicket]
 */
fun List<EventTicket>.maxPrice() = this.maxByOrNull { it.price }?.price ?: 0.0
/**
 * All event tickets aggregate inventory status is enabled if at least one ticket status is [TicketInventoryStatus.ENABLED]
 */
fun List<EventTicket>.ticketsEnabled() =
    isNotEmpty() && this.filter { it.status == TicketInventoryStatus.ENABLED }.isNotEmpty()

@JvmName("minPriceOf")
fun minPrice(tickets: List<EventTicket>) = tickets.minPrice()

@JvmName("ticketsEnabledOf")
fun ticketsEnabled(tickets: List<EventTicket>) = tickets.ticketsEnabled()
