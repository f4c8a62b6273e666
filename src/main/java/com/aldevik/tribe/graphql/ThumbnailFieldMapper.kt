/*
 * Maps a response reader to ContactsQuery.Thumbnail by passing the reader unchanged to
 * Thumbnail.invoke, which builds the result.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThumbnailFieldMapper : ResponseFieldMapper<ContactsQuery.Thumbnail> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Thumbnail =
      ContactsQuery.Thumbnail.invoke(responseReader)
}
