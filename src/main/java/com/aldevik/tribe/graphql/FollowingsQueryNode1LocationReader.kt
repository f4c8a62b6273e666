/*
 * Builds a FollowingsQuery.Location1 from the given reader through Location1.invoke. Being
 * internal, it is usable only within this module.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object FollowingsQueryNode1LocationReader : Function1<ResponseReader, FollowingsQuery.Location1> {
  override operator fun invoke(reader: ResponseReader): FollowingsQuery.Location1 =
      FollowingsQuery.Location1.invoke(reader)
}
