/*
 * Builds a ContactsQuery.Node1 from an object's fields by passing the reader straight to Node1's
 * invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ContactsNodeReader : Function1<ResponseReader, ContactsQuery.Node1> {
  override operator fun invoke(reader: ResponseReader): ContactsQuery.Node1 =
      ContactsQuery.Node1.invoke(reader)
}
