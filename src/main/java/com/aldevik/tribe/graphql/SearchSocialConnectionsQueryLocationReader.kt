/*
 * Function-object form of Location parsing for readObject blocks; it builds the Location from the
 * given reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.Location

internal object SearchSocialConnectionsQueryLocationReader : Function1<ResponseReader, Location> {
  override fun invoke(reader: ResponseReader): Location = Location(reader)
}
