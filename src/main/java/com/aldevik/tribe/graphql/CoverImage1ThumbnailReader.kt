/*
 * Builds a ContactsQuery.Thumbnail2 from an object's fields by passing the reader straight to
 * Thumbnail2's invoke, with no other work.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CoverImage1ThumbnailReader : Function1<ResponseReader, ContactsQuery.Thumbnail2> {
  override operator fun invoke(reader: ResponseReader): ContactsQuery.Thumbnail2 =
      ContactsQuery.Thumbnail2.invoke(reader)
}
