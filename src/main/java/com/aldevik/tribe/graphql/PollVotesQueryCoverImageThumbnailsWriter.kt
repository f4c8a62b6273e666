package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.PollVotesQuery.Thumbnail

/**
 * Writes a cover image's thumbnails list, if there is one.
 */
internal object PollVotesQueryCoverImageThumbnailsWriter : Function2<List<Thumbnail>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(value: List<Thumbnail>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items; each thumbnail is written through its own marshaller, in list
    // order.
    value?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
