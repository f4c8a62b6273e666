/*
 * Builds a FollowersQuery.Edge from the given reader, and FollowersEdgeListItemReader uses it for
 * each nested edge object.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object FollowersEdgeReader: Function1<ResponseReader, FollowersQuery.Edge> {
  override operator fun invoke(reader: ResponseReader): FollowersQuery.Edge = FollowersQuery.Edge(reader)
}
