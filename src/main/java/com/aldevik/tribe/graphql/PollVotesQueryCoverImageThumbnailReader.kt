package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.Thumbnail

/**
 * Reads a single [Thumbnail] object of a cover image's thumbnails list.
 */
internal object PollVotesQueryCoverImageThumbnailReader : Function1<ResponseReader, Thumbnail> {
  /**
   * Adapts Thumbnail.invoke to a Function1 so it can be passed to readObject.
   */
  override fun invoke(reader: ResponseReader): Thumbnail = Thumbnail.invoke(reader)
}
