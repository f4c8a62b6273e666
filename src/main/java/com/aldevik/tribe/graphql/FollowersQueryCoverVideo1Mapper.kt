/*
 * Adapts FollowersQuery.CoverVideo1.invoke to Apollo's ResponseFieldMapper interface, so a mapper
 * object can build CoverVideo1 from a reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class FollowersQueryCoverVideo1Mapper : ResponseFieldMapper<FollowersQuery.CoverVideo1> {
  public override fun map(responseReader: ResponseReader): FollowersQuery.CoverVideo1 =
      FollowersQuery.CoverVideo1.invoke(responseReader)
}
