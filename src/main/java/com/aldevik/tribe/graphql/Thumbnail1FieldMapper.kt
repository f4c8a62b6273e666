/*
 * Maps a response reader to ContactsQuery.Thumbnail1 by passing the reader unchanged to
 * Thumbnail1.invoke, which builds the result.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Thumbnail1FieldMapper : ResponseFieldMapper<ContactsQuery.Thumbnail1> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Thumbnail1 =
      ContactsQuery.Thumbnail1.invoke(responseReader)
}
