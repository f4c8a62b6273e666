/*
 * Adapts FollowersQuery.CoverImage.invoke to Apollo's ResponseFieldMapper interface, so a mapper
 * object can build CoverImage from a reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class FollowersQueryCoverImageMapper : ResponseFieldMapper<FollowersQuery.CoverImage> {
  public override fun map(responseReader: ResponseReader): FollowersQuery.CoverImage =
      FollowersQuery.CoverImage.invoke(responseReader)
}
