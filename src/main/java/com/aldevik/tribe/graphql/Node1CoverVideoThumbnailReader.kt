/*
 * Reads a Node1 cover video thumbnail object by delegating the reader to
 * ContactsQuery.CoverVideoThumbnail1.invoke, returning its result.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object Node1CoverVideoThumbnailReader :
    Function1<ResponseReader, ContactsQuery.CoverVideoThumbnail1> {
  override fun invoke(reader: ResponseReader): ContactsQuery.CoverVideoThumbnail1 =
      ContactsQuery.CoverVideoThumbnail1.invoke(reader)
}
