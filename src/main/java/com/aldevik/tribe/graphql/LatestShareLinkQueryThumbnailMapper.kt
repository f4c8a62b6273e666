/*
 * Field mapper that builds a LatestShareLinkQuery.Thumbnail from the reader by delegating to its
 * companion invoke. The mapper holds no fields.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LatestShareLinkQueryThumbnailMapper: ResponseFieldMapper<LatestShareLinkQuery.Thumbnail> {
    override fun map(responseReader: ResponseReader): LatestShareLinkQuery.Thumbnail {
        return LatestShareLinkQuery.Thumbnail.invoke(responseReader)
    }
}
