/*
 * ResponseFieldMapper for SearchSocialConnectionsQuery.Thumbnail that forwards the reader to the
 * companion's explicit invoke, so the result matches calling Thumbnail(responseReader).
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchSocialConnectionsQueryThumbnailMapper : ResponseFieldMapper<SearchSocialConnectionsQuery.Thumbnail> {
  public override fun map(responseReader: ResponseReader): SearchSocialConnectionsQuery.Thumbnail =
      SearchSocialConnectionsQuery.Thumbnail.invoke(responseReader)
}
