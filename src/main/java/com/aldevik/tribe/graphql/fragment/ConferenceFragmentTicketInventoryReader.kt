/*
 * Wraps the ConferenceFragment.TicketInventory.invoke factory as a Function1; the ticket
 * inventories list reader calls it once for each nested object.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentTicketInventoryReader: Function1<ResponseReader, ConferenceFragment.TicketInventory> {
    override operator fun invoke(reader: ResponseReader): ConferenceFragment.TicketInventory = ConferenceFragment.TicketInventory.invoke(reader)
}
