/*
 * Reads an edge's Node object by passing the reader to ContactsQuery.Node.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeNodeReader : Function1<ResponseReader, ContactsQuery.Node> {
  override fun invoke(reader: ResponseReader): ContactsQuery.Node = ContactsQuery.Node.invoke(reader)
}
