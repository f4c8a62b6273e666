package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a FollowersQuery.CoverVideoThumbnail from the given reader. The Function1 type allows
 * null, but this override never returns it.
 */
object FollowersQueryNodeCoverVideoThumbnailReader: Function1<ResponseReader,
    FollowersQuery.CoverVideoThumbnail?> {
  override operator fun invoke(reader: ResponseReader): FollowersQuery.CoverVideoThumbnail =
      FollowersQuery.CoverVideoThumbnail(reader)
}
