/*
 * Field mapper that builds a LatestShareLinkQuery.CoverVideoThumbnail from the reader by
 * delegating to its companion invoke. The mapper holds no fields of its own.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LatestShareLinkQueryCoverVideoThumbnailMapper: ResponseFieldMapper<LatestShareLinkQuery.CoverVideoThumbnail> {
    override fun map(responseReader: ResponseReader): LatestShareLinkQuery.CoverVideoThumbnail {
        return LatestShareLinkQuery.CoverVideoThumbnail.invoke(responseReader)
    }
}
