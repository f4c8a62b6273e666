/*
 * Writes a nullable list of Thumbnail1 into a response list, one object per item through that
 * item's marshaller, in list order; a null list writes nothing.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.Thumbnail1

internal object SearchSocialConnectionsQueryCoverVideoThumbnailsWriter : Function2<List<Thumbnail1>?,
    ResponseWriter.ListItemWriter, kotlin.Unit> {
  override fun invoke(list: List<Thumbnail1>?, listItemWriter: ResponseWriter.ListItemWriter) {
      list?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
