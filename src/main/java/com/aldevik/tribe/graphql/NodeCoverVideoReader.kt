/*
 * Reads a Node cover video object by delegating the reader to ContactsQuery.CoverVideo.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeCoverVideoReader : Function1<ResponseReader, ContactsQuery.CoverVideo> {
  override fun invoke(reader: ResponseReader): ContactsQuery.CoverVideo =
      ContactsQuery.CoverVideo.invoke(reader)
}
