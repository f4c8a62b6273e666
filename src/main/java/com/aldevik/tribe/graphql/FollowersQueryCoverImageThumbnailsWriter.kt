/*
 * Writes each Thumbnail of a list as an object through that item's own marshaller, in list order.
 * A null list writes no items.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

private object FollowersQueryCoverImageThumbnailsWriter : (List<FollowersQuery.Thumbnail>?, ResponseWriter.ListItemWriter) -> Unit {
  public override fun invoke(value: List<FollowersQuery.Thumbnail>?, listItemWriter:
      ResponseWriter.ListItemWriter): Unit {
    if (value != null) {
      value.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
  }
}
