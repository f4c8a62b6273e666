package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a FollowersQuery.CoverVideo1 from the given reader. The Function1 type allows null, but
 * this override never returns it.
 */
object FollowersQueryNode1CoverVideoReader: Function1<ResponseReader, FollowersQuery.CoverVideo1?> {
  override operator fun invoke(reader: ResponseReader): FollowersQuery.CoverVideo1 =
      FollowersQuery.CoverVideo1(reader)
}
