/*
 * Writes each node as a list item through its marshaller; a null list writes nothing, and a null
 * node passes a null marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ContactsNodesWriter : Function2<List<ContactsQuery.Node1?>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(list: List<ContactsQuery.Node1?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
   list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
