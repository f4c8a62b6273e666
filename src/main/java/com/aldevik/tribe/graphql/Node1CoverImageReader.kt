/*
 * Reads a Node1 cover image object by delegating the reader to ContactsQuery.CoverImage1.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object Node1CoverImageReader : Function1<ResponseReader, ContactsQuery.CoverImage1> {
  override fun invoke(reader: ResponseReader): ContactsQuery.CoverImage1 =
      ContactsQuery.CoverImage1.invoke(reader)
}
