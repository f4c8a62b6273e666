/*
 * Writes followers edges into a list item writer, each one through its own marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

object FollowersEdgesWriter: Function2<List<FollowersQuery.Edge?>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(list: List<FollowersQuery.Edge?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing, and a null edge passes a null marshaller to writeObject.
    list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
