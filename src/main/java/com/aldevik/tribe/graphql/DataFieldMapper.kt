/*
 * Turns a response reader into ContactsQuery.Data through ContactsQuery.Data.invoke, the same call
 * ContactsQueryFieldMapper makes.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataFieldMapper : ResponseFieldMapper<ContactsQuery.Data> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Data =
      ContactsQuery.Data.invoke(responseReader)
}
