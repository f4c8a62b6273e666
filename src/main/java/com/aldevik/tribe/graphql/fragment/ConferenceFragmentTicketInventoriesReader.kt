/*
 * For each list element, opens the nested object with readObject and passes its ResponseReader to
 * ConferenceFragmentTicketInventoryReader, so every inventory in the list is built exactly like a
 * single inventory object.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentTicketInventoriesReader: Function1<ResponseReader.ListItemReader, ConferenceFragment.TicketInventory> {
    override operator fun invoke(reader: ResponseReader.ListItemReader): ConferenceFragment.TicketInventory = reader.readObject<ConferenceFragment.TicketInventory> {
            reader -> ConferenceFragmentTicketInventoryReader(reader)
    }
}
