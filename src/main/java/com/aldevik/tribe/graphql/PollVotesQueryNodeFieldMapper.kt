/*
 * Builds a PollVotesQuery.Node from the response reader. The mapper holds no fields and hands the
 * reader to the type's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.Node

/**
 * Generated model object mapper.
 */
class PollVotesQueryNodeFieldMapper : ResponseFieldMapper<Node> {
  override fun map(responseReader: ResponseReader): Node = Node.invoke(responseReader)
}
