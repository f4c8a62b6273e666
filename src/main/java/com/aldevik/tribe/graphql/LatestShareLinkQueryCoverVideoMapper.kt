/*
 * Field mapper that builds a LatestShareLinkQuery.CoverVideo from the reader by delegating to its
 * companion invoke. The mapper holds no fields.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LatestShareLinkQueryCoverVideoMapper: ResponseFieldMapper<LatestShareLinkQuery.CoverVideo> {
    override fun map(responseReader: ResponseReader): LatestShareLinkQuery.CoverVideo {
        return LatestShareLinkQuery.CoverVideo.invoke(responseReader)
    }
}
