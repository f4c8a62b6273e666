/*
 * Builds a LatestShareLinkQuery.Thumbnail from an object reader by calling its invoke factory;
 * CoverImageThumbnailListItemReader sends each list element here.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CoverImageThumbnailObjectReader:
        Function1<ResponseReader, LatestShareLinkQuery.Thumbnail> {
    override fun invoke(reader: ResponseReader): LatestShareLinkQuery.Thumbnail {
        return LatestShareLinkQuery.Thumbnail.invoke(reader)
    }
}
