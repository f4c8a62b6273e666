/*
 * Serializes a list of IdleAttendee values in list order, writing each one through its own
 * marshaller; a null list writes nothing.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object IdleAttendeesWriter : (List<RoundTableQuery.IdleAttendee>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(value: List<RoundTableQuery.IdleAttendee>?, listItemWriter: ResponseWriter.ListItemWriter) {
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
