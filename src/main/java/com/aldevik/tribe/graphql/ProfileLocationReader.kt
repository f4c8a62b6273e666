package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.Location

/**
 * Reads the `location` field of a profile as [Location].
 */
internal object ProfileLocationReader : Function1<ResponseReader, Location> {
  /**
   * Adapts Location.invoke to a Function1 for the nested location object.
   */
  override fun invoke(reader: ResponseReader): Location = Location.invoke(reader)
}
