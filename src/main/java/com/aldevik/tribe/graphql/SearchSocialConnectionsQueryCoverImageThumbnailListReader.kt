/*
 * Reads one element of a cover image's thumbnails list as an object. The element is then built
 * into a SearchSocialConnectionsQuery.Thumbnail by CoverImageThumbnailItemReader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.Thumbnail

internal object SearchSocialConnectionsQueryCoverImageThumbnailListReader : Function1<ResponseReader.ListItemReader,
    Thumbnail> {
  override fun invoke(reader: ResponseReader.ListItemReader): Thumbnail =
      reader.readObject<Thumbnail>(CoverImageThumbnailItemReader)
}
