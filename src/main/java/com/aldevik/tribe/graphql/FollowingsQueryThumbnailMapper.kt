/*
 * Maps a response object to FollowingsQuery.Thumbnail through its companion invoke; callers get
 * the result typed only as Any.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FollowingsQueryThumbnailMapper : ResponseFieldMapper<Any> {
  override fun map(responseReader: ResponseReader): Any = FollowingsQuery.Thumbnail.invoke(responseReader)
}
