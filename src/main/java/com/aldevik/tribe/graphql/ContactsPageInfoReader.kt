/*
 * Builds a ContactsQuery.PageInfo from an object's fields by passing the reader straight to
 * PageInfo's invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ContactsPageInfoReader : Function1<ResponseReader, ContactsQuery.PageInfo> {
  override operator fun invoke(reader: ResponseReader): ContactsQuery.PageInfo =
      ContactsQuery.PageInfo.invoke(reader)
}
