package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.Thumbnail

/**
 * Reads one item of a cover image's thumbnails list as a [Thumbnail].
 */
internal object PollVotesQueryCoverImageThumbnailsListReader : Function1<ResponseReader.ListItemReader, Thumbnail> {
  /**
   * The cast to non-null Thumbnail throws if an item is read as null.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): Thumbnail =
      reader.readObject(PollVotesQueryCoverImageThumbnailReader) as Thumbnail
}
