/*
 * Field mapper that builds a LatestShareLinkQuery.Thumbnail1 from the reader by delegating to its
 * companion invoke. The mapper holds no fields.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LatestShareLinkQueryThumbnail1Mapper: ResponseFieldMapper<LatestShareLinkQuery.Thumbnail1> {
    override fun map(responseReader: ResponseReader): LatestShareLinkQuery.Thumbnail1 {
        return LatestShareLinkQuery.Thumbnail1.invoke(responseReader)
    }
}
