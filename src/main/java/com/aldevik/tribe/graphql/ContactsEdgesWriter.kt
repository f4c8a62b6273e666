/*
 * Writes each edge as a list item through its marshaller; a null list writes nothing, and a null
 * edge passes a null marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ContactsEdgesWriter : Function2<List<ContactsQuery.Edge?>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(list: List<ContactsQuery.Edge?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
   list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
