/*
 * Builds a PollVotesQuery.Thumbnail from the response reader. The mapper holds no fields and hands
 * the reader straight to the type's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.Thumbnail

/**
 * Generated model object mapper.
 */
class PollVotesQueryThumbnailFieldMapper : ResponseFieldMapper<Thumbnail> {
  override fun map(responseReader: ResponseReader): Thumbnail = Thumbnail.invoke(responseReader)
}
