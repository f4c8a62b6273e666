/*
 * Acts as a ResponseFieldMapper that maps a response object to ContactsQuery.CoverVideo by passing
 * the reader straight to CoverVideo's invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class CoverVideoMapper : ResponseFieldMapper<ContactsQuery.CoverVideo> {
  override fun map(responseReader: ResponseReader): ContactsQuery.CoverVideo = ContactsQuery.CoverVideo.invoke(responseReader)
}
