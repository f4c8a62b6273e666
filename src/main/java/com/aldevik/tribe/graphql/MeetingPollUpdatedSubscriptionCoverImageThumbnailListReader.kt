package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.Thumbnail

internal object MeetingPollUpdatedSubscriptionCoverImageThumbnailListReader : Function1<ResponseReader.ListItemReader, Thumbnail> {
  /**
   * Each list element is an object, so it is read through MeetingPollUpdatedSubscriptionCoverImageThumbnailReader.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): Thumbnail = reader.readObject<Thumbnail>(MeetingPollUpdatedSubscriptionCoverImageThumbnailReader)
}
