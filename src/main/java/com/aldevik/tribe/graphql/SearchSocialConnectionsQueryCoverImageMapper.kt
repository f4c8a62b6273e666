/*
 * Field mapper for SearchSocialConnectionsQuery.CoverImage. It passes the response reader directly
 * to CoverImage(...) and returns what that call builds.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.CoverImage

class SearchSocialConnectionsQueryCoverImageMapper : ResponseFieldMapper<CoverImage> {
  override fun map(responseReader: ResponseReader): CoverImage = CoverImage(responseReader)
}
