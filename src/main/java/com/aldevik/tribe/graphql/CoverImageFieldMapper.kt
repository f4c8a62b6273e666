/*
 * Lets Apollo map a response object into a CoverImage by passing the reader straight to
 * CoverImage.invoke, which builds the object.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.CoverImage

/**
 * Generated model object mapper.
 */
class CoverImageFieldMapper : ResponseFieldMapper<CoverImage> {
  override fun map(responseReader: ResponseReader): CoverImage = CoverImage.invoke(responseReader)
}
