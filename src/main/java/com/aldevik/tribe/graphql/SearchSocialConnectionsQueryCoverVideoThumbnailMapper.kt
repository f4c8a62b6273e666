/*
 * Wraps CoverVideoThumbnail parsing as a ResponseFieldMapper, so code that expects a mapper can
 * turn a ResponseReader on that object into the model.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.CoverVideoThumbnail

class SearchSocialConnectionsQueryCoverVideoThumbnailMapper : ResponseFieldMapper<CoverVideoThumbnail> {
  override fun map(responseReader: ResponseReader): CoverVideoThumbnail =
      CoverVideoThumbnail(responseReader)
}
