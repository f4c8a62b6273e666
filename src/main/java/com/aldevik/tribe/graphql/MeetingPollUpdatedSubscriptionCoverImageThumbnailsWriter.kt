/*
 * Writes a list of MeetingPollUpdatedSubscription.Thumbnail items into the list item writer, each
 * as an object built by that item's marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.Thumbnail

internal object MeetingPollUpdatedSubscriptionCoverImageThumbnailsWriter : Function2<List<Thumbnail>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<Thumbnail>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items; a non-null list is written in order.
    if (list != null) {
      for (listItem in list) {
        listItemWriter.writeObject(
            listItem.marshaller())
      }
    }
  }
}
