/*
 * Function object that turns the reader's current object into a
 * MeetingPollUpdatedSubscription.Thumbnail through the type's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.Thumbnail

internal object MeetingPollUpdatedSubscriptionCoverImageThumbnailReader : Function1<ResponseReader, Thumbnail> {
  override fun invoke(reader: ResponseReader): Thumbnail = Thumbnail.invoke(reader)
}
