/*
 * Maps a response to FollowersQuery.Followers through the same factory call DataFollowersReader
 * makes, exposed here as a ResponseFieldMapper.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class FollowersMapper : ResponseFieldMapper<FollowersQuery.Followers> {
  public override fun map(responseReader: ResponseReader): FollowersQuery.Followers =
      FollowersQuery.Followers.invoke(responseReader)
}
