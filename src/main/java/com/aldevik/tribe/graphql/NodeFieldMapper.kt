/*
 * Maps a response reader to ContactsQuery.Node by delegating the reader unchanged to Node.invoke,
 * as EdgeNodeReader does.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeFieldMapper : ResponseFieldMapper<ContactsQuery.Node> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Node =
      ContactsQuery.Node.invoke(responseReader)
}
