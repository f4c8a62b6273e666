/*
 * Adapts SearchSocialConnections parsing to the ResponseFieldMapper interface, so it fits wherever
 * a mapper is expected; map does no reading itself.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.SearchSocialConnections

class SearchSocialConnectionsMapper : ResponseFieldMapper<SearchSocialConnections> {
  override fun map(responseReader: ResponseReader): SearchSocialConnections =
      SearchSocialConnections(responseReader)
}
