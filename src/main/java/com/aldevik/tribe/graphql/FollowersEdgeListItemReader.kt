/*
 * Reads one followers edge list item by handing its nested object to FollowersEdgeReader, which
 * builds the Edge.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object FollowersEdgeListItemReader: Function1<ResponseReader.ListItemReader, FollowersQuery.Edge?> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): FollowersQuery.Edge =
      reader.readObject(FollowersEdgeReader)
}
