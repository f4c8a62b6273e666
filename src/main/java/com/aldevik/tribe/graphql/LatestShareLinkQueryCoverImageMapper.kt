/*
 * Field mapper that builds a LatestShareLinkQuery.CoverImage from the reader by delegating to its
 * companion invoke. The mapper holds no fields.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LatestShareLinkQueryCoverImageMapper: ResponseFieldMapper<LatestShareLinkQuery.CoverImage> {
    override fun map(responseReader: ResponseReader): LatestShareLinkQuery.CoverImage {
        return LatestShareLinkQuery.CoverImage.invoke(responseReader)
    }
}
