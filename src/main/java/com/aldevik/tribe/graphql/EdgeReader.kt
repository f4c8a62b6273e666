/*
 * Builds a FollowingsQuery.Edge by handing the reader straight to FollowingsQuery.Edge.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeReader : Function1<ResponseReader, FollowingsQuery.Edge> {
  override operator fun invoke(reader: ResponseReader): FollowingsQuery.Edge =
      FollowingsQuery.Edge.invoke(reader)
}
