/*
 * Reads one element of a cover-image thumbnail list by opening it as an object and passing it to
 * CoverImageThumbnailObjectReader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CoverImageThumbnailListItemReader:
        Function1<ResponseReader.ListItemReader, LatestShareLinkQuery.Thumbnail> {
    override fun invoke(reader: ResponseReader.ListItemReader): LatestShareLinkQuery.Thumbnail {
        return reader.readObject(CoverImageThumbnailObjectReader)
    }
}
