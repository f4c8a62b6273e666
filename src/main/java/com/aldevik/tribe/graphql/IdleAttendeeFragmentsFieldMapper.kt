/*
 * Implements Apollo's ResponseFieldMapper for IdleAttendee.Fragments, leaving all parsing of the
 * current response object to Fragments.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class IdleAttendeeFragmentsFieldMapper : ResponseFieldMapper<RoundTableQuery.IdleAttendee.Fragments> {
    override fun map(responseReader: ResponseReader): RoundTableQuery.IdleAttendee.Fragments = RoundTableQuery.IdleAttendee.Fragments.invoke(responseReader)
}
