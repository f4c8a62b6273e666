/*
 * Offers the same construction as SearchSocialConnectionsMapper, but as a singleton Function1
 * instead of a ResponseFieldMapper.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.SearchSocialConnections

internal object SearchSocialConnectionsReader : Function1<ResponseReader,
    SearchSocialConnections> {
  override fun invoke(reader: ResponseReader): SearchSocialConnections =
      SearchSocialConnections(reader)
}
