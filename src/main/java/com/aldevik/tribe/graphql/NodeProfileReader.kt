package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.Profile

/**
 * Reads the `profile` field of a poll vote node as [Profile].
 */
internal object NodeProfileReader : Function1<ResponseReader, Profile> {
  /**
   * Adapts Profile.invoke to a Function1 for the nested profile object.
   */
  override fun invoke(reader: ResponseReader): Profile = Profile.invoke(reader)
}
