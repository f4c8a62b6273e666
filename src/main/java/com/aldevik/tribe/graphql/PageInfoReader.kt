/*
 * Builds a FollowingsQuery.PageInfo by passing the reader unchanged to
 * FollowingsQuery.PageInfo.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PageInfoReader : Function1<ResponseReader, FollowingsQuery.PageInfo> {
  override operator fun invoke(reader: ResponseReader): FollowingsQuery.PageInfo =
      FollowingsQuery.PageInfo.invoke(reader)
}
