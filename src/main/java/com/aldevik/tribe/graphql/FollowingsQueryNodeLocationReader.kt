/*
 * Builds a FollowingsQuery.Location from a response reader as a function object; the type's
 * companion invoke does all of the reading.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object FollowingsQueryNodeLocationReader : Function1<ResponseReader, FollowingsQuery.Location> {
  override operator fun invoke(reader: ResponseReader): FollowingsQuery.Location =
      FollowingsQuery.Location.invoke(reader)
}
