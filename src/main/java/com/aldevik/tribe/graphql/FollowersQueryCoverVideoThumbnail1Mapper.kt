/*
 * Adapts FollowersQuery.CoverVideoThumbnail1.invoke to Apollo's ResponseFieldMapper interface, so
 * a mapper object can build a CoverVideoThumbnail1 from each reader it gets.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class FollowersQueryCoverVideoThumbnail1Mapper : ResponseFieldMapper<FollowersQuery.CoverVideoThumbnail1> {
  public override fun map(responseReader: ResponseReader): FollowersQuery.CoverVideoThumbnail1 =
      FollowersQuery.CoverVideoThumbnail1.invoke(responseReader)
}
