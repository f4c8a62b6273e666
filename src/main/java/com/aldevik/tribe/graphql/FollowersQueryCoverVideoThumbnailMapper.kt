/*
 * Adapts FollowersQuery.CoverVideoThumbnail.invoke to Apollo's ResponseFieldMapper interface, so a
 * mapper object can build a CoverVideoThumbnail from each reader it gets.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class FollowersQueryCoverVideoThumbnailMapper : ResponseFieldMapper<FollowersQuery.CoverVideoThumbnail> {
  public override fun map(responseReader: ResponseReader): FollowersQuery.CoverVideoThumbnail =
      FollowersQuery.CoverVideoThumbnail.invoke(responseReader)
}
