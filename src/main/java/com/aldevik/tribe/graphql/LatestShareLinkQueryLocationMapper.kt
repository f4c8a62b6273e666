/*
 * Field mapper that builds a LatestShareLinkQuery.Location from the reader by delegating to its
 * companion invoke. The mapper holds no fields.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LatestShareLinkQueryLocationMapper: ResponseFieldMapper<LatestShareLinkQuery.Location> {
    override fun map(responseReader: ResponseReader): LatestShareLinkQuery.Location {
        return LatestShareLinkQuery.Location.invoke(responseReader)
    }
}
