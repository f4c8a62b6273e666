/*
 * Reads one element of a cover-video thumbnail list by opening it as an object and passing it to
 * CoverVideoThumbnailObjectReader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CoverVideoThumbnailListItemReader:
        Function1<ResponseReader.ListItemReader, LatestShareLinkQuery.Thumbnail1> {
    override fun invoke(reader: ResponseReader.ListItemReader): LatestShareLinkQuery.Thumbnail1 {
        return reader.readObject(CoverVideoThumbnailObjectReader)
    }
}
