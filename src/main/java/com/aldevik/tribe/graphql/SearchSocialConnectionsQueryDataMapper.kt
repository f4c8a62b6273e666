/*
 * ResponseFieldMapper that builds the query's SearchSocialConnectionsQuery.Data by passing the
 * ResponseReader to Data(responseReader), which does the parsing.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.Data

class SearchSocialConnectionsQueryDataMapper : ResponseFieldMapper<Data> {
  override fun map(responseReader: ResponseReader): Data = Data(responseReader)
}
