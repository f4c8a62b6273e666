package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.Node

/**
 * Reads one item of the poll votes' nodes list as a [Node].
 */
internal object PollVotesNodesListReader : Function1<ResponseReader.ListItemReader, Node> {
  /**
   * The cast to non-null Node throws if readObject yields null for an item.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): Node = reader.readObject(PollVotesNodeReader) as Node
}
