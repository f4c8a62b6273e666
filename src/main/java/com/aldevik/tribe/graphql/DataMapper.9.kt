package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Mapper for the query's root Data; all parsing is delegated to Data.invoke.
 */
class DataMapper : ResponseFieldMapper<SearchSocialConnectionsQuery.Data> {
  public override fun map(responseReader: ResponseReader): SearchSocialConnectionsQuery.Data =
      SearchSocialConnectionsQuery.Data.invoke(responseReader)
}
