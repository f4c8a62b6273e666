/*
 * Reads one item of a cover-video thumbnail list as an object and hands that item's reader to
 * CoverVideoThumbnailItemReader, which returns the Thumbnail1.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.Thumbnail1

internal object SearchSocialConnectionsQueryCoverVideoThumbnailListReader : Function1<ResponseReader.ListItemReader,
    Thumbnail1> {
  override fun invoke(reader: ResponseReader.ListItemReader): Thumbnail1 =
      reader.readObject<Thumbnail1>(CoverVideoThumbnailItemReader)
}
