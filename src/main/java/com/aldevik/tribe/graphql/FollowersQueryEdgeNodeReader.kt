/*
 * Builds a FollowersQuery.Node from the given reader through Node.invoke. Its return type is
 * non-null.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object FollowersQueryEdgeNodeReader : (ResponseReader) -> FollowersQuery.Node {
  public override fun invoke(reader: ResponseReader): FollowersQuery.Node =
      FollowersQuery.Node.invoke(reader)
}
