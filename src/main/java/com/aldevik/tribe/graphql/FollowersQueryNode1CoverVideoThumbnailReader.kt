package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a FollowersQuery.CoverVideoThumbnail1 from the given reader. The Function1 type allows
 * null, but this override never returns it.
 */
object FollowersQueryNode1CoverVideoThumbnailReader: Function1<ResponseReader,
    FollowersQuery.CoverVideoThumbnail1?> {
  override operator fun invoke(reader: ResponseReader): FollowersQuery.CoverVideoThumbnail1 =
      FollowersQuery.CoverVideoThumbnail1(reader)
}
