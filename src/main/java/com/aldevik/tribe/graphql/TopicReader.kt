/*
 * Function object that parses a RoundTableQuery.Topic by forwarding the reader to Topic.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TopicReader : (ResponseReader) -> RoundTableQuery.Topic {
    override fun invoke(reader: ResponseReader): RoundTableQuery.Topic = RoundTableQuery.Topic.invoke(reader)
}
