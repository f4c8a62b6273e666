/*
 * Maps a response reader to ContactsQuery.Location1 by passing it unchanged to Location1.invoke;
 * NodeLocation types differ only by target.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Location1FieldMapper : ResponseFieldMapper<ContactsQuery.Location1> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Location1 =
      ContactsQuery.Location1.invoke(responseReader)
}
