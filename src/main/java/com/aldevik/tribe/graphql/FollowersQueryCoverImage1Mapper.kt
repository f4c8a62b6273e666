/*
 * Adapts FollowersQuery.CoverImage1.invoke to Apollo's ResponseFieldMapper interface, so a mapper
 * object can build CoverImage1 from a reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class FollowersQueryCoverImage1Mapper : ResponseFieldMapper<FollowersQuery.CoverImage1> {
  public override fun map(responseReader: ResponseReader): FollowersQuery.CoverImage1 =
      FollowersQuery.CoverImage1.invoke(responseReader)
}
