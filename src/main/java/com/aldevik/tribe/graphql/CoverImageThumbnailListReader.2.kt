package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.Thumbnail

internal object CoverImageThumbnailListReader : Function1<ResponseReader.ListItemReader, Thumbnail> {
  /**
   * Each list element is an object, so it is read through CoverImageThumbnailReader.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): Thumbnail = reader.readObject<Thumbnail>(CoverImageThumbnailReader)
}
