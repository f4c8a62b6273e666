/*
 * ResponseFieldMapper for Meeting.Fragments that adds no logic and forwards the response reader to
 * Fragments.invoke for parsing.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeetingFragmentsFieldMapper : ResponseFieldMapper<RoundTableQuery.Meeting.Fragments> {
    override fun map(responseReader: ResponseReader): RoundTableQuery.Meeting.Fragments = RoundTableQuery.Meeting.Fragments.invoke(responseReader)
}
