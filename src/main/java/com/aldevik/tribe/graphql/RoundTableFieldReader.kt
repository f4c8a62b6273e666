/*
 * Function object that parses a RoundTableQuery.RoundTable by handing the reader to
 * RoundTable.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object RoundTableFieldReader : (ResponseReader) -> RoundTableQuery.RoundTable {
    override fun invoke(reader: ResponseReader): RoundTableQuery.RoundTable = RoundTableQuery.RoundTable.invoke(reader)
}
