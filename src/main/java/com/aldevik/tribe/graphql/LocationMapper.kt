/*
 * Field mapper that builds a FollowersQuery.Location from the response reader, typed only as Any
 * to callers.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LocationMapper: ResponseFieldMapper<Any> {
  override fun map(responseReader: ResponseReader): Any = FollowersQuery.Location(responseReader)
}
