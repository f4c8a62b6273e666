package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a FollowersQuery.CoverVideo from the given reader. The Function1 type allows null, but
 * this override never returns null.
 */
object FollowersQueryNodeCoverVideoReader: Function1<ResponseReader, FollowersQuery.CoverVideo?> {
  override operator fun invoke(reader: ResponseReader): FollowersQuery.CoverVideo =
      FollowersQuery.CoverVideo(reader)
}
