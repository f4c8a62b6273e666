/*
 * Builds a PollVotesQuery.Location from the response reader. The mapper holds no fields and hands
 * the reader to the type's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.Location

/**
 * Generated model object mapper.
 */
class PollVotesQueryLocationFieldMapper : ResponseFieldMapper<Location> {
  override fun map(responseReader: ResponseReader): Location = Location.invoke(responseReader)
}
