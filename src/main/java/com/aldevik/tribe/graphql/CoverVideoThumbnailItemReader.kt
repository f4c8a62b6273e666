/*
 * Builds a Thumbnail1 from a ResponseReader by passing the reader straight to its constructor.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.Thumbnail1

internal object CoverVideoThumbnailItemReader : Function1<ResponseReader, Thumbnail1>
    {
  override fun invoke(reader: ResponseReader): Thumbnail1 = Thumbnail1(reader)
}
