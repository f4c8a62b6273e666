/*
 * Builds a FollowingsQuery.Node1 by passing the reader unchanged to FollowingsQuery.Node1.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object Node1Reader : Function1<ResponseReader, FollowingsQuery.Node1> {
  override operator fun invoke(reader: ResponseReader): FollowingsQuery.Node1 =
      FollowingsQuery.Node1.invoke(reader)
}
