/*
 * Produces ContactsQuery.Data from a response reader by handing the reader straight to the invoke
 * function on ContactsQuery.Data.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ContactsQueryFieldMapper : ResponseFieldMapper<ContactsQuery.Data> {
  override fun map(responseReader: ResponseReader): ContactsQuery.Data =
      ContactsQuery.Data.invoke(responseReader)
}
