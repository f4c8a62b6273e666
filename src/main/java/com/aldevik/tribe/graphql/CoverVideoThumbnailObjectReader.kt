/*
 * Builds a LatestShareLinkQuery.Thumbnail1 from an object reader by calling its invoke factory;
 * CoverVideoThumbnailListItemReader sends each list element here.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CoverVideoThumbnailObjectReader:
        Function1<ResponseReader, LatestShareLinkQuery.Thumbnail1> {
    override fun invoke(reader: ResponseReader): LatestShareLinkQuery.Thumbnail1 {
        return LatestShareLinkQuery.Thumbnail1.invoke(reader)
    }
}
