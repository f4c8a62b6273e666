/*
 * Function-object form of the same step: the reader is passed to
 * SearchSocialConnectionsQuery.CoverImage(...), which builds the result.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.CoverImage

internal object SearchSocialConnectionsQueryCoverImageReader : Function1<ResponseReader, CoverImage> {
  override fun invoke(reader: ResponseReader): CoverImage = CoverImage(reader)
}
