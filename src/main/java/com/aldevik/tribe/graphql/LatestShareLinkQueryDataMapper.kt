/*
 * Field mapper that builds the query's top-level LatestShareLinkQuery.Data from the reader through
 * its companion invoke. It holds no fields.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LatestShareLinkQueryDataMapper: ResponseFieldMapper<LatestShareLinkQuery.Data> {
    override fun map(responseReader: ResponseReader): LatestShareLinkQuery.Data {
        return LatestShareLinkQuery.Data.invoke(responseReader)
    }
}
