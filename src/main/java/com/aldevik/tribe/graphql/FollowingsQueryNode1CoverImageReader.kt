/*
 * Builds a FollowingsQuery.CoverImage1 from the reader it is given. Being internal, it is usable
 * only within this module.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object FollowingsQueryNode1CoverImageReader : Function1<ResponseReader, FollowingsQuery.CoverImage1> {
  override operator fun invoke(reader: ResponseReader): FollowingsQuery.CoverImage1 =
      FollowingsQuery.CoverImage1.invoke(reader)
}
