package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.PollVotesQuery.Node

/**
 * Writes the poll votes' nodes list, if there is one; null nodes are written as null.
 */
internal object PollVotesNodesWriter : Function2<List<Node?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(value: List<Node?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null node still produces an entry, so indices and length match value; a null list writes
    // none.
    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
