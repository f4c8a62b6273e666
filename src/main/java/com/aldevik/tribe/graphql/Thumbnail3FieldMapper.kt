/*
 * Maps a response reader to ContactsQuery.Thumbnail3 through Thumbnail3.invoke, the same call
 * CoverVideoThumbnail1ThumbnailObjectReader makes per list item.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Thumbnail3FieldMapper : ResponseFieldMapper<ContactsQuery.Thumbnail3> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Thumbnail3 =
      ContactsQuery.Thumbnail3.invoke(responseReader)
}
