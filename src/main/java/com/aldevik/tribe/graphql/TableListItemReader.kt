/*
 * Parses one Table list element by reading it as an object through TableReader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TableListItemReader : (ResponseReader.ListItemReader) -> RoundTableQuery.Table {
    override fun invoke(reader: ResponseReader.ListItemReader): RoundTableQuery.Table = reader.readObject(TableReader)
}
