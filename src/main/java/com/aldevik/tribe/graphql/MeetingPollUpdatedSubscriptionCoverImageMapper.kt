/*
 * Field mapper for MeetingPollUpdatedSubscription.CoverImage, declared with a nullable result
 * type. Whatever the companion invoke returns for the reader is passed back.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.CoverImage

class MeetingPollUpdatedSubscriptionCoverImageMapper() : ResponseFieldMapper<CoverImage?> {
  override fun map(responseReader: ResponseReader): CoverImage? = CoverImage.invoke(responseReader)
}
