/*
 * Field mapper for MeetingPollUpdatedSubscription.Thumbnail, declared with a nullable result type.
 * It passes back the companion invoke's result unchanged.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.Thumbnail

class MeetingPollUpdatedSubscriptionThumbnailMapper() : ResponseFieldMapper<Thumbnail?> {
  override fun map(responseReader: ResponseReader): Thumbnail? = Thumbnail.invoke(responseReader)
}
