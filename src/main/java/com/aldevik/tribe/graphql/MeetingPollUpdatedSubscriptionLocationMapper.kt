/*
 * Field mapper for MeetingPollUpdatedSubscription.Location, declared with a nullable result type.
 * It passes back the companion invoke's result unchanged.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.Location

class MeetingPollUpdatedSubscriptionLocationMapper() : ResponseFieldMapper<Location?> {
  override fun map(responseReader: ResponseReader): Location? = Location.invoke(responseReader)
}
