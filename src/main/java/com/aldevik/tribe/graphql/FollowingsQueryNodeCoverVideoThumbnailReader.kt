/*
 * Hands the object under a response reader to FollowingsQuery.CoverVideoThumbnail's companion
 * invoke. It is wrapped as a function object so it can go wherever a reader lambda is taken.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object FollowingsQueryNodeCoverVideoThumbnailReader : Function1<ResponseReader,
    FollowingsQuery.CoverVideoThumbnail> {
  override operator fun invoke(reader: ResponseReader): FollowingsQuery.CoverVideoThumbnail =
      FollowingsQuery.CoverVideoThumbnail.invoke(reader)
}
