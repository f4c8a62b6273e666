/*
 * Maps a response reader to ContactsQuery.Thumbnail2 by passing the reader unchanged to
 * Thumbnail2.invoke, which builds the result.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Thumbnail2FieldMapper : ResponseFieldMapper<ContactsQuery.Thumbnail2> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Thumbnail2 =
      ContactsQuery.Thumbnail2.invoke(responseReader)
}
