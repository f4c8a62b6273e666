/*
 * Exposes RoundTableQuery.IdleAttendee parsing as an Apollo ResponseFieldMapper by handing the
 * reader straight to IdleAttendee.invoke, with no added logic.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class IdleAttendeeFieldMapper : ResponseFieldMapper<RoundTableQuery.IdleAttendee> {
    override fun map(responseReader: ResponseReader): RoundTableQuery.IdleAttendee = RoundTableQuery.IdleAttendee.invoke(responseReader)
}
