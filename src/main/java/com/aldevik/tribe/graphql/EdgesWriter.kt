/*
 * Writes a list of edges into a response list, one object per edge via its marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object EdgesWriter : Function2<List<FollowingsQuery.Edge?>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(value: List<FollowingsQuery.Edge?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items; a null edge passes a null marshaller.
    value?.forEach { value ->
      listItemWriter.writeObject(value?.marshaller())
    }
  }
}
