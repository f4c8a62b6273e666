/*
 * ResponseFieldMapper that produces a RoundTableQuery.RoundTable, leaving the whole parse to
 * RoundTable.invoke with the given reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RoundTableFieldMapper : ResponseFieldMapper<RoundTableQuery.RoundTable> {
    override fun map(responseReader: ResponseReader): RoundTableQuery.RoundTable = RoundTableQuery.RoundTable.invoke(responseReader)
}
