package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a FollowersQuery.CoverImage1 from the given reader. The Function1 type allows null, but
 * this override never returns it.
 */
object FollowersQueryNode1CoverImageReader: Function1<ResponseReader, FollowersQuery.CoverImage1?> {
  override operator fun invoke(reader: ResponseReader): FollowersQuery.CoverImage1 =
      FollowersQuery.CoverImage1(reader)
}
