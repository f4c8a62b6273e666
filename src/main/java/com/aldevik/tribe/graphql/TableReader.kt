/*
 * Function object that parses a RoundTableQuery.Table by forwarding the reader to Table.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object TableReader : (ResponseReader) -> RoundTableQuery.Table {
    override fun invoke(reader: ResponseReader): RoundTableQuery.Table = RoundTableQuery.Table.invoke(reader)
}
