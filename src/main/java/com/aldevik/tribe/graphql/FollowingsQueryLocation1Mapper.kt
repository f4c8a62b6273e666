/*
 * Maps a reader to FollowingsQuery.Location1 through Location1.invoke. The mapper is typed Any, so
 * callers must cast its result.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FollowingsQueryLocation1Mapper : ResponseFieldMapper<Any> {
  override fun map(responseReader: ResponseReader): Any = FollowingsQuery.Location1.invoke(responseReader)
}
