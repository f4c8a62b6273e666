/*
 * Maps a response reader to ContactsQuery.Location by passing it unchanged to Location.invoke, the
 * counterpart of Location1FieldMapper.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LocationFieldMapper : ResponseFieldMapper<ContactsQuery.Location> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Location =
      ContactsQuery.Location.invoke(responseReader)
}
