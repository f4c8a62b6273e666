/*
 * Writes a nullable list of conference sponsors through a response list writer, passing each
 * sponsor's marshaller to writeObject in list order.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

object SponsorsWriter :
        Function2<List<ConferenceFragment.Sponsor>?, ResponseWriter.ListItemWriter,
                Unit> {
    override fun invoke(list: List<ConferenceFragment.Sponsor>?,
                        listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list makes no writer calls.
        if (list != null) {
            for (listItem in list) {
                listItemWriter.writeObject(listItem.marshaller())
            }
        }
    }
}
