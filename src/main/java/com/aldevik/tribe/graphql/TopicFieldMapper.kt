/*
 * ResponseFieldMapper that builds a RoundTableQuery.Topic by forwarding the reader to
 * Topic.invoke, with no added logic.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TopicFieldMapper : ResponseFieldMapper<RoundTableQuery.Topic> {
    override fun map(responseReader: ResponseReader): RoundTableQuery.Topic = RoundTableQuery.Topic.invoke(responseReader)
}
