/*
 * Acts as a ResponseFieldMapper that maps a response object to ContactsQuery.CoverImage by passing
 * the reader straight to CoverImage's invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class CoverImageMapper : ResponseFieldMapper<ContactsQuery.CoverImage> {
  override fun map(responseReader: ResponseReader): ContactsQuery.CoverImage =
      ContactsQuery.CoverImage.invoke(responseReader)
}
