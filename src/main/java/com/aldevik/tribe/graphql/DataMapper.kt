/*
 * Maps a response to FollowersQuery.Data by handing the reader to that type's factory; the mapper
 * itself holds no state.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class DataMapper : ResponseFieldMapper<FollowersQuery.Data> {
  public override fun map(responseReader: ResponseReader): FollowersQuery.Data =
      FollowersQuery.Data.invoke(responseReader)
}
