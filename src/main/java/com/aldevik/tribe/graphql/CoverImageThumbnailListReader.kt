/*
 * Reads each thumbnail list item as a nested object, letting CoverImageThumbnailReader build the
 * ContactsQuery.Thumbnail from the item's fields.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CoverImageThumbnailListReader : Function1<ResponseReader.ListItemReader, ContactsQuery.Thumbnail> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): ContactsQuery.Thumbnail =
      reader.readObject<ContactsQuery.Thumbnail> (CoverImageThumbnailReader)
}
