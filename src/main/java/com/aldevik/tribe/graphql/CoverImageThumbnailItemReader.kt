/*
 * Builds a Thumbnail from a ResponseReader by passing the reader straight to its constructor.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.Thumbnail

internal object CoverImageThumbnailItemReader : Function1<ResponseReader, Thumbnail>
    {
  override fun invoke(reader: ResponseReader): Thumbnail = Thumbnail(reader)
}
