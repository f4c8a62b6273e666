/*
 * Maps a response reader to one ContactsQuery.Edge by delegating the whole reader to
 * ContactsQuery.Edge.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class EdgeFieldMapper : ResponseFieldMapper<ContactsQuery.Edge> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Edge =
      ContactsQuery.Edge.invoke(responseReader)
}
