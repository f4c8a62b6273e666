/*
 * Maps a response reader to ContactsQuery.Node1 by delegating the reader unchanged to
 * Node1.invoke, which returns the value.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node1FieldMapper : ResponseFieldMapper<ContactsQuery.Node1> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Node1 =
      ContactsQuery.Node1.invoke(responseReader)
}
