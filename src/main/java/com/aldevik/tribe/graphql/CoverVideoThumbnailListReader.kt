/*
 * Reads each thumbnail list item as a nested object, letting CoverVideoThumbnailReader build the
 * ContactsQuery.Thumbnail1 from the item's fields.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CoverVideoThumbnailListReader : Function1<ResponseReader.ListItemReader, ContactsQuery.Thumbnail1> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): ContactsQuery.Thumbnail1 =
      reader.readObject<ContactsQuery.Thumbnail1> (CoverVideoThumbnailReader)
}
