package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.Node

/**
 * Reads a single [Node] object of the poll votes' nodes list.
 */
internal object PollVotesNodeReader : Function1<ResponseReader, Node> {
  /**
   * Adapts Node.invoke to a Function1 for use by PollVotesNodesListReader.
   */
  override fun invoke(reader: ResponseReader): Node = Node.invoke(reader)
}
