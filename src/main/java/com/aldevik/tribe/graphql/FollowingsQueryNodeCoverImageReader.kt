/*
 * Builds a FollowingsQuery.CoverImage from the given reader through CoverImage.invoke. Being
 * internal, it is usable only within this module.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object FollowingsQueryNodeCoverImageReader : Function1<ResponseReader, FollowingsQuery.CoverImage> {
  override operator fun invoke(reader: ResponseReader): FollowingsQuery.CoverImage =
      FollowingsQuery.CoverImage.invoke(reader)
}
