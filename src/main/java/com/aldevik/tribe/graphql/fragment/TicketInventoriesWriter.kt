/*
 * Writes a nullable list of conference ticket inventories through a response list writer, passing
 * each inventory's marshaller to writeObject in list order.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

object TicketInventoriesWriter :
        Function2<List<ConferenceFragment.TicketInventory>?, ResponseWriter.ListItemWriter,
                Unit> {
    override fun invoke(list: List<ConferenceFragment.TicketInventory>?,
                        listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list makes no writer calls.
        if (list != null) {
            for (listItem in list) {
                listItemWriter.writeObject(listItem.marshaller())
            }
        }
    }
}
