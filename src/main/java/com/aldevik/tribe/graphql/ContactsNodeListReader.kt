/*
 * Reads each contact node list item as a nested object, letting ContactsNodeReader build the
 * ContactsQuery.Node1 from its fields.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ContactsNodeListReader : Function1<ResponseReader.ListItemReader, ContactsQuery.Node1> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): ContactsQuery.Node1 =
      reader.readObject<ContactsQuery.Node1> (ContactsNodeReader)
}
