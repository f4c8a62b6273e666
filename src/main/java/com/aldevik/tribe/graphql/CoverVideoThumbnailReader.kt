/*
 * Builds a ContactsQuery.Thumbnail1 from an object's fields by passing the reader straight to
 * Thumbnail1's invoke, with no other work.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CoverVideoThumbnailReader : Function1<ResponseReader, ContactsQuery.Thumbnail1> {
  override operator fun invoke(reader: ResponseReader): ContactsQuery.Thumbnail1 =
      ContactsQuery.Thumbnail1.invoke(reader)
}
