/*
 * Builds a FollowingsQuery.CoverVideo1 from the reader it is given. Being internal, it is usable
 * only within this module.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object FollowingsQueryNode1CoverVideoReader : Function1<ResponseReader, FollowingsQuery.CoverVideo1> {
  override operator fun invoke(reader: ResponseReader): FollowingsQuery.CoverVideo1 =
      FollowingsQuery.CoverVideo1.invoke(reader)
}
