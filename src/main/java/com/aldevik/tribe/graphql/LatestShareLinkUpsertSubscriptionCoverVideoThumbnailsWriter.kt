/*
 * Writes a list of LatestShareLinkUpsertSubscription.Thumbnail1 items into the list item writer.
 * Each item is written as an object, using that item's own marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.Thumbnail1

internal object LatestShareLinkUpsertSubscriptionCoverVideoThumbnailsWriter :
        Function2<List<Thumbnail1>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(
          list: List<Thumbnail1>?,
          listItemWriter: ResponseWriter.ListItemWriter
  ) {
    listItemWriter.run {
           // A null list writes no items, the same as an empty one. Otherwise items go out in list
           // order.
           list?.forEach { item ->
            writeObject(item.marshaller())
          }
    }
  }
}
