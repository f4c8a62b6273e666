/*
 * Maps a response reader into LatestShareLinkQuery.Data, the query's root result type, by calling
 * Data's invoke factory.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LatestShareLinkQueryResponseFieldMapper : ResponseFieldMapper<LatestShareLinkQuery.Data> {
    override fun map(responseReader: ResponseReader): LatestShareLinkQuery.Data {
        return LatestShareLinkQuery.Data.invoke(responseReader)
    }
}
