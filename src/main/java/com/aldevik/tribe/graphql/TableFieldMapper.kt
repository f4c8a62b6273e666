/*
 * ResponseFieldMapper that builds a RoundTableQuery.Table by forwarding the reader to
 * Table.invoke, with no added logic.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TableFieldMapper : ResponseFieldMapper<RoundTableQuery.Table> {
    override fun map(responseReader: ResponseReader): RoundTableQuery.Table = RoundTableQuery.Table.invoke(responseReader)
}
