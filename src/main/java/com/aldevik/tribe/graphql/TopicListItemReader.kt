/*
 * Parses one Topic list element by reading it as an object through TopicReader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TopicListItemReader : (ResponseReader.ListItemReader) -> RoundTableQuery.Topic {
    override fun invoke(reader: ResponseReader.ListItemReader): RoundTableQuery.Topic = reader.readObject(TopicReader)
}
