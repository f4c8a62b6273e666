/*
 * Builds a Thumbnail3 from an object-level reader via Thumbnail3.invoke; the list reader for
 * thumbnails uses it per item.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CoverVideoThumbnail1ThumbnailObjectReader :
    Function1<ResponseReader, ContactsQuery.Thumbnail3> {
  override fun invoke(reader: ResponseReader): ContactsQuery.Thumbnail3 =
      ContactsQuery.Thumbnail3.invoke(reader)
}
