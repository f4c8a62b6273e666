/*
 * Reads a Node cover video thumbnail object by delegating the reader to
 * ContactsQuery.CoverVideoThumbnail.invoke, returning its result.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeCoverVideoThumbnailReader :
    Function1<ResponseReader, ContactsQuery.CoverVideoThumbnail> {
  override fun invoke(reader: ResponseReader): ContactsQuery.CoverVideoThumbnail =
      ContactsQuery.CoverVideoThumbnail.invoke(reader)
}
