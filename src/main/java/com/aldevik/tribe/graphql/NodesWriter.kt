/*
 * Writes a list of Node1 values into a response list, one object per node via its marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object NodesWriter : Function2<List<FollowingsQuery.Node1?>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(value: List<FollowingsQuery.Node1?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items; a null node passes a null marshaller.
    value?.forEach { value ->
      listItemWriter.writeObject(value?.marshaller())
    }
  }
}
