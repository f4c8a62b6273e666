/*
 * Writes Node1 entries into a list item writer, each one through its own marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

object FollowersNodesWriter: Function2<List<FollowersQuery.Node1?>?, ResponseWriter.ListItemWriter, Unit>
    {
  override operator fun invoke(list: List<FollowersQuery.Node1?>?, listItemWriter: ResponseWriter.ListItemWriter)
      {
    // A null list writes nothing, and a null node passes a null marshaller to writeObject.
    list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
