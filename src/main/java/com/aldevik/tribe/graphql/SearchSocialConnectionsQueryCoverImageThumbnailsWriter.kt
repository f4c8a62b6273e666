/*
 * Writes a cover image's SearchSocialConnectionsQuery.Thumbnail list item by item, each as an
 * object from its own marshaller. A null list writes nothing.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.Thumbnail

internal object SearchSocialConnectionsQueryCoverImageThumbnailsWriter : Function2<List<Thumbnail>?,
    ResponseWriter.ListItemWriter, kotlin.Unit> {
  override fun invoke(list: List<Thumbnail>?, listItemWriter: ResponseWriter.ListItemWriter) {
      list?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
