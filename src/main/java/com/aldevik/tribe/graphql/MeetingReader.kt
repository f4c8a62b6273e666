/*
 * Function object that parses a RoundTableQuery.Meeting by forwarding the reader to
 * Meeting.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object MeetingReader : (ResponseReader) -> RoundTableQuery.Meeting {
    override fun invoke(reader: ResponseReader): RoundTableQuery.Meeting = RoundTableQuery.Meeting.invoke(reader)
}
