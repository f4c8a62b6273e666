/*
 * Maps the top-level response of RoundTableQuery to its Data object by passing the reader to
 * Data.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RoundTableQueryFieldMapper : ResponseFieldMapper<RoundTableQuery.Data> {
    override fun map(responseReader: ResponseReader): RoundTableQuery.Data = RoundTableQuery.Data.invoke(responseReader)
}
