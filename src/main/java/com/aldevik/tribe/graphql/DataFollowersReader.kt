/*
 * Builds FollowersQuery.Followers by passing the whole response reader straight to that type's own
 * factory.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object DataFollowersReader : (ResponseReader) -> FollowersQuery.Followers? {
  public override fun invoke(reader: ResponseReader): FollowersQuery.Followers? =
      FollowersQuery.Followers.invoke(reader)
}
