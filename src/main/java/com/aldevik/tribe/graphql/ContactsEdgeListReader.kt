/*
 * Reads each contact edge list item as a nested object, letting ContactsEdgeReader build the
 * ContactsQuery.Edge from its fields.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ContactsEdgeListReader : Function1<ResponseReader.ListItemReader, ContactsQuery.Edge> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): ContactsQuery.Edge =
      reader.readObject<ContactsQuery.Edge> (ContactsEdgeReader)
}
