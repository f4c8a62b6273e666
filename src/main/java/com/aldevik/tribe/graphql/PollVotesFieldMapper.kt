/*
 * Lets Apollo map a response object into PollVotes by passing the reader straight to
 * PollVotes.invoke, which builds the object.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.PollVotes

/**
 * Generated model object mapper.
 */
class PollVotesFieldMapper : ResponseFieldMapper<PollVotes> {
  override fun map(responseReader: ResponseReader): PollVotes = PollVotes.invoke(responseReader)
}
