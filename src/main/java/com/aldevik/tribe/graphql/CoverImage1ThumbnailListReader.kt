/*
 * Reads each thumbnail list item as a nested object, letting CoverImage1ThumbnailReader build the
 * ContactsQuery.Thumbnail2 from the item's fields.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CoverImage1ThumbnailListReader : Function1<ResponseReader.ListItemReader, ContactsQuery.Thumbnail2> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): ContactsQuery.Thumbnail2 =
      reader.readObject<ContactsQuery.Thumbnail2> (CoverImage1ThumbnailReader)
}
