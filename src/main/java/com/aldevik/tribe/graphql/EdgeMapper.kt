/*
 * Maps a response to FollowersQuery.Edge by handing the reader to that type's factory; the mapper
 * itself holds no state.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class EdgeMapper : ResponseFieldMapper<FollowersQuery.Edge> {
  public override fun map(responseReader: ResponseReader): FollowersQuery.Edge =
      FollowersQuery.Edge.invoke(responseReader)
}
