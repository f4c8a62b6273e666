/*
 * Function object that parses a RoundTableQuery.IdleAttendee by passing the reader to
 * IdleAttendee.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object IdleAttendeeReader : (ResponseReader) -> RoundTableQuery.IdleAttendee {
    override fun invoke(reader: ResponseReader): RoundTableQuery.IdleAttendee = RoundTableQuery.IdleAttendee.invoke(reader)
}
