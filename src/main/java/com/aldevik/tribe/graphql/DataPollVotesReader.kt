package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.PollVotes

/**
 * Reads the `pollVotes` field of the query data as [PollVotes].
 */
internal object DataPollVotesReader : Function1<ResponseReader, PollVotes> {
  /**
   * Adapts PollVotes.invoke to a Function1 for reading the nested pollVotes object.
   */
  override fun invoke(reader: ResponseReader): PollVotes = PollVotes.invoke(reader)
}
