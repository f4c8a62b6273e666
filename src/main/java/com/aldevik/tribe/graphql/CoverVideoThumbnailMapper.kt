/*
 * Acts as a ResponseFieldMapper that maps a response object to ContactsQuery.CoverVideoThumbnail
 * by passing the reader straight to CoverVideoThumbnail's invoke, with no other work.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class CoverVideoThumbnailMapper : ResponseFieldMapper<ContactsQuery.CoverVideoThumbnail> {
  override fun map(responseReader: ResponseReader): ContactsQuery.CoverVideoThumbnail =
      ContactsQuery.CoverVideoThumbnail.invoke(responseReader)
}
