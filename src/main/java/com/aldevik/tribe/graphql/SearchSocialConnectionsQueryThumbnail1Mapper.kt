/*
 * ResponseFieldMapper for SearchSocialConnectionsQuery.Thumbnail1 that forwards the reader to the
 * companion's explicit invoke, so the result matches calling Thumbnail1(responseReader).
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchSocialConnectionsQueryThumbnail1Mapper : ResponseFieldMapper<SearchSocialConnectionsQuery.Thumbnail1> {
  public override fun map(responseReader: ResponseReader): SearchSocialConnectionsQuery.Thumbnail1 =
      SearchSocialConnectionsQuery.Thumbnail1.invoke(responseReader)
}
