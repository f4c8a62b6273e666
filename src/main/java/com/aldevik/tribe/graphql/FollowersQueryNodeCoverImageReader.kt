package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a FollowersQuery.CoverImage from the given reader. The Function1 type allows null, but
 * this override never returns null.
 */
object FollowersQueryNodeCoverImageReader: Function1<ResponseReader, FollowersQuery.CoverImage?> {
  override operator fun invoke(reader: ResponseReader): FollowersQuery.CoverImage =
      FollowersQuery.CoverImage(reader)
}
