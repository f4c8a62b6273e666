/*
 * Builds a FollowingsQuery.CoverVideoThumbnail1 from the reader it is given. Being internal, it is
 * usable only within this module.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object FollowingsQueryNode1CoverVideoThumbnailReader : Function1<ResponseReader,
    FollowingsQuery.CoverVideoThumbnail1> {
  override operator fun invoke(reader: ResponseReader): FollowingsQuery.CoverVideoThumbnail1 =
      FollowingsQuery.CoverVideoThumbnail1.invoke(reader)
}
