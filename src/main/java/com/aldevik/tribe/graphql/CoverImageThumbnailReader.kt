/*
 * Builds a ContactsQuery.Thumbnail from an object's fields by passing the reader straight to
 * Thumbnail's invoke, with no other work.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CoverImageThumbnailReader : Function1<ResponseReader, ContactsQuery.Thumbnail> {
  override operator fun invoke(reader: ResponseReader): ContactsQuery.Thumbnail =
      ContactsQuery.Thumbnail.invoke(reader)
}
