/*
 * Field mapper for MeetingPollUpdatedSubscription.OptionUpdate, declared with a nullable result
 * type. It passes back the companion invoke's result unchanged.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.OptionUpdate

class MeetingPollUpdatedSubscriptionOptionUpdateMapper() : ResponseFieldMapper<OptionUpdate?> {
  override fun map(responseReader: ResponseReader): OptionUpdate? = OptionUpdate.invoke(responseReader)
}
