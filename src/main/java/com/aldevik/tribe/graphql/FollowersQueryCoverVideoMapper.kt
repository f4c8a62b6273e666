/*
 * Adapts FollowersQuery.CoverVideo.invoke to Apollo's ResponseFieldMapper interface, so a mapper
 * object can build CoverVideo from a reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class FollowersQueryCoverVideoMapper : ResponseFieldMapper<FollowersQuery.CoverVideo> {
  public override fun map(responseReader: ResponseReader): FollowersQuery.CoverVideo =
      FollowersQuery.CoverVideo.invoke(responseReader)
}
