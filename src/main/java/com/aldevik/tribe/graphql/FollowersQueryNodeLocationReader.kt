package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds a FollowersQuery.Location from the given reader. The Function1 type allows null, but this
 * override never returns null.
 */
object FollowersQueryNodeLocationReader: Function1<ResponseReader, FollowersQuery.Location?> {
  override operator fun invoke(reader: ResponseReader): FollowersQuery.Location =
      FollowersQuery.Location(reader)
}
