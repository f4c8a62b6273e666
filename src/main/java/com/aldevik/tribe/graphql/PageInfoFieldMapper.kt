/*
 * Maps a response reader to ContactsQuery.PageInfo by passing the reader unchanged to
 * PageInfo.invoke, which builds the result.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfoFieldMapper : ResponseFieldMapper<ContactsQuery.PageInfo> {
  override fun map(responseReader: ResponseReader): ContactsQuery.PageInfo =
      ContactsQuery.PageInfo.invoke(responseReader)
}
