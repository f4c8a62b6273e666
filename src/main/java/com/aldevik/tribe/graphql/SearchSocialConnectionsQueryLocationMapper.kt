/*
 * ResponseFieldMapper for SearchSocialConnectionsQuery.Location that passes the reader to
 * Location(responseReader) and returns what that call parses.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.Location

class SearchSocialConnectionsQueryLocationMapper : ResponseFieldMapper<Location> {
  override fun map(responseReader: ResponseReader): Location = Location(responseReader)
}
