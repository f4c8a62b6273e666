/*
 * Writes a nullable list of Thumbnail3 values as list items, each item as an object produced by
 * that value's own marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object CoverVideoThumbnail1ThumbnailsWriter :
    Function2<List<ContactsQuery.Thumbnail3>?, ResponseWriter.ListItemWriter, Unit>
    {
  override fun invoke(
    value: List<ContactsQuery.Thumbnail3>?,
    listItemWriter: ResponseWriter.ListItemWriter
  ) {
    // A null list writes nothing, the same as an empty one; items are written in list order.
    value?.forEach { thumbnail3 ->
      listItemWriter.writeObject(thumbnail3.marshaller())
    }
  }
}
