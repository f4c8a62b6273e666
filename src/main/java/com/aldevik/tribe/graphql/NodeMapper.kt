/*
 * Field mapper that builds a FollowersQuery.Node from the response reader, typed only as Any to
 * callers.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeMapper: ResponseFieldMapper<Any> {
  override fun map(responseReader: ResponseReader): Any = FollowersQuery.Node(responseReader)
}
