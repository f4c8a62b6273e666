/*
 * Field mapper that builds the top-level RoundTableQuery.Data by handing the response reader to
 * its companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RoundTableQueryDataFieldMapper : ResponseFieldMapper<RoundTableQuery.Data> {
    override fun map(responseReader: ResponseReader): RoundTableQuery.Data = RoundTableQuery.Data.invoke(responseReader)
}
