package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a FollowersQuery.Location1 from the given reader. The Function1 type allows null, but
 * this override never returns null.
 */
object FollowersQueryNode1LocationReader: Function1<ResponseReader, FollowersQuery.Location1?> {
  override operator fun invoke(reader: ResponseReader): FollowersQuery.Location1 =
      FollowersQuery.Location1(reader)
}
