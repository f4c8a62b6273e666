/*
 * Reads a Node cover image object by delegating the reader to ContactsQuery.CoverImage.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeCoverImageReader : Function1<ResponseReader, ContactsQuery.CoverImage> {
  override fun invoke(reader: ResponseReader): ContactsQuery.CoverImage =
      ContactsQuery.CoverImage.invoke(reader)
}
