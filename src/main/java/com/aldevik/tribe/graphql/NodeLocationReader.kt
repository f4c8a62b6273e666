/*
 * Reads a Node location object by delegating the reader to ContactsQuery.Location.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeLocationReader : Function1<ResponseReader, ContactsQuery.Location> {
  override fun invoke(reader: ResponseReader): ContactsQuery.Location =
      ContactsQuery.Location.invoke(reader)
}
