/*
 * Builds a FollowersQuery.PageInfo from the given reader; the Function1 type admits null, but this
 * override returns non-null.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object FollowersPageInfoReader: Function1<ResponseReader, FollowersQuery.PageInfo?> {
  override operator fun invoke(reader: ResponseReader): FollowersQuery.PageInfo =
      FollowersQuery.PageInfo(reader)
}
