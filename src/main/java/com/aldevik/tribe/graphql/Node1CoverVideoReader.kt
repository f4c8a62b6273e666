/*
 * Reads a Node1 cover video object by delegating the reader to ContactsQuery.CoverVideo1.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object Node1CoverVideoReader : Function1<ResponseReader, ContactsQuery.CoverVideo1> {
  override fun invoke(reader: ResponseReader): ContactsQuery.CoverVideo1 =
      ContactsQuery.CoverVideo1.invoke(reader)
}
