/*
 * Reads a Node1 location object by delegating the reader to ContactsQuery.Location1.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object Node1LocationReader : Function1<ResponseReader, ContactsQuery.Location1> {
  override fun invoke(reader: ResponseReader): ContactsQuery.Location1 =
      ContactsQuery.Location1.invoke(reader)
}
