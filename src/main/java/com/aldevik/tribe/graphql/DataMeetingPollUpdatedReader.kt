/*
 * Exposes MeetingPollUpdated.invoke as a Function1 object, for callers that need a reader function
 * rather than a direct call.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.MeetingPollUpdated

internal object DataMeetingPollUpdatedReader : Function1<ResponseReader, MeetingPollUpdated> {
  override fun invoke(reader: ResponseReader): MeetingPollUpdated = MeetingPollUpdated.invoke(reader)
}
