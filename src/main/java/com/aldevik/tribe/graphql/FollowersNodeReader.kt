/*
 * Builds a FollowersQuery.Node1 from the given reader, and FollowersNodeListItemReader uses it for
 * each nested node.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object FollowersNodeReader: Function1<ResponseReader, FollowersQuery.Node1> {
  override operator fun invoke(reader: ResponseReader): FollowersQuery.Node1 =
      FollowersQuery.Node1(reader)
}
