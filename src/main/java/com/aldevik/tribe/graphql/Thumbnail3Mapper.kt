/*
 * Field mapper that builds a FollowersQuery.Thumbnail3 from the response reader, typed only as Any
 * to callers.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Thumbnail3Mapper: ResponseFieldMapper<Any> {
  override fun map(responseReader: ResponseReader): Any =
      FollowersQuery.Thumbnail3(responseReader)
}
