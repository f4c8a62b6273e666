/*
 * Builds PollVotesQuery.Data, the query's top-level result, from the response reader. It hands the
 * reader to the type's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.Data

/**
 * Generated model object mapper.
 */
class PollVotesQueryDataFieldMapper : ResponseFieldMapper<Data> {
  override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
}
