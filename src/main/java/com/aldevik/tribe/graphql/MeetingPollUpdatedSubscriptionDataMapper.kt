/*
 * Field mapper for the subscription's top-level Data, declared with a nullable result type. It
 * passes back the companion invoke's result.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.Data

class MeetingPollUpdatedSubscriptionDataMapper() : ResponseFieldMapper<Data?> {
  override fun map(responseReader: ResponseReader): Data? = Data.invoke(responseReader)
}
