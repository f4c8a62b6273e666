/*
 * Maps a response reader to ContactsQuery.CoverVideoThumbnail1 by passing the reader unchanged to
 * CoverVideoThumbnail1.invoke, which builds the returned value.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CoverVideoThumbnail1Mapper : ResponseFieldMapper<ContactsQuery.CoverVideoThumbnail1> {
  override fun map(responseReader: ResponseReader): ContactsQuery.CoverVideoThumbnail1 =
      ContactsQuery.CoverVideoThumbnail1.invoke(responseReader)
}
