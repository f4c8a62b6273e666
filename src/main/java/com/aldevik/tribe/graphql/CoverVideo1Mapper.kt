/*
 * Acts as a ResponseFieldMapper that maps a response object to ContactsQuery.CoverVideo1 by
 * passing the reader straight to CoverVideo1's invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class CoverVideo1Mapper : ResponseFieldMapper<ContactsQuery.CoverVideo1> {
  override fun map(responseReader: ResponseReader): ContactsQuery.CoverVideo1 = ContactsQuery.CoverVideo1.invoke(responseReader)
}
