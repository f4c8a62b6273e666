/*
 * Reads one IdleAttendee list element by opening it as an object and parsing it through
 * IdleAttendeeReader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object IdleAttendeeListItemReader : (ResponseReader.ListItemReader) -> RoundTableQuery.IdleAttendee {
    override fun invoke(reader: ResponseReader.ListItemReader): RoundTableQuery.IdleAttendee = reader.readObject(IdleAttendeeReader)
}
