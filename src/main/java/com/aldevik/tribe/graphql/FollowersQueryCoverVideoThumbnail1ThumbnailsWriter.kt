/*
 * Writes each Thumbnail3 of a list as an object through that item's own marshaller, keeping list
 * order. A null list writes no items at all.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

private object FollowersQueryCoverVideoThumbnail1ThumbnailsWriter : (List<FollowersQuery.Thumbnail3>?,
    ResponseWriter.ListItemWriter) -> Unit {
  public override fun invoke(value: List<FollowersQuery.Thumbnail3>?, listItemWriter:
      ResponseWriter.ListItemWriter): Unit {
    if (value != null) {
      value.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
  }
}
