/*
 * Builds a ContactsQuery.Edge from an object's fields by passing the reader straight to Edge's
 * invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ContactsEdgeReader : Function1<ResponseReader, ContactsQuery.Edge> {
  override operator fun invoke(reader: ResponseReader): ContactsQuery.Edge =
      ContactsQuery.Edge.invoke(reader)
}
