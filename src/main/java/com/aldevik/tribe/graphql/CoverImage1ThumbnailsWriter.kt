/*
 * Writes each Thumbnail2 as a list item through its marshaller; the elements are typed non-null
 * here, and a null list writes nothing.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object CoverImage1ThumbnailsWriter : Function2<List<ContactsQuery.Thumbnail2>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(list: List<ContactsQuery.Thumbnail2>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
   list?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
