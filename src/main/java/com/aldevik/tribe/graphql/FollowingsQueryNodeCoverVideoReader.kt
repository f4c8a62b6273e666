/*
 * Builds a FollowingsQuery.CoverVideo from the given reader through CoverVideo.invoke. Being
 * internal, it is usable only within this module.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object FollowingsQueryNodeCoverVideoReader : Function1<ResponseReader, FollowingsQuery.CoverVideo> {
  override operator fun invoke(reader: ResponseReader): FollowingsQuery.CoverVideo =
      FollowingsQuery.CoverVideo.invoke(reader)
}
