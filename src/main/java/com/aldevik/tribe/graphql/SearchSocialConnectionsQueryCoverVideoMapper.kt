/*
 * Builds a SearchSocialConnectionsQuery.CoverVideo for Apollo's ResponseFieldMapper interface by
 * passing the given ResponseReader straight to CoverVideo(responseReader).
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.CoverVideo

class SearchSocialConnectionsQueryCoverVideoMapper : ResponseFieldMapper<CoverVideo> {
  override fun map(responseReader: ResponseReader): CoverVideo = CoverVideo(responseReader)
}
