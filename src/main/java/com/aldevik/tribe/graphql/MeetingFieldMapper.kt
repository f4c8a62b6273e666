/*
 * Apollo ResponseFieldMapper that builds a RoundTableQuery.Meeting by passing the whole reader to
 * Meeting.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeetingFieldMapper : ResponseFieldMapper<RoundTableQuery.Meeting> {
    override fun map(responseReader: ResponseReader): RoundTableQuery.Meeting = RoundTableQuery.Meeting.invoke(responseReader)
}
