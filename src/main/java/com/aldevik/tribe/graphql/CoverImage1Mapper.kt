/*
 * Acts as a ResponseFieldMapper that maps a response object to ContactsQuery.CoverImage1 by
 * passing the reader straight to CoverImage1's invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class CoverImage1Mapper : ResponseFieldMapper<ContactsQuery.CoverImage1> {
  override fun map(responseReader: ResponseReader): ContactsQuery.CoverImage1 =
      ContactsQuery.CoverImage1.invoke(responseReader)
}
