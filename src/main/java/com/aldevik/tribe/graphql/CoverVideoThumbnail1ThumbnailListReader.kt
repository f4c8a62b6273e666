/*
 * Reads one list item as a Thumbnail3 object: readObject is given
 * CoverVideoThumbnail1ThumbnailObjectReader, so the item's fields are read by Thumbnail3.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CoverVideoThumbnail1ThumbnailListReader :
    Function1<ResponseReader.ListItemReader, ContactsQuery.Thumbnail3> {
  override fun invoke(reader: ResponseReader.ListItemReader): ContactsQuery.Thumbnail3 =
      reader.readObject<ContactsQuery.Thumbnail3>(CoverVideoThumbnail1ThumbnailObjectReader)
}
