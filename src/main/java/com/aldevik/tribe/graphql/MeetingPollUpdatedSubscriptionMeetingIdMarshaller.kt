/*
 * Supplies MeetingPollUpdatedSubscription's variables to the request's input writer. The meeting
 * id is the only value it writes.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.aldevik.tribe.graphql.type.CustomType

// Writes the subscription's meeting id as the "meetingID" variable.
class MeetingPollUpdatedSubscriptionMeetingIdMarshaller(
  private val subscription: MeetingPollUpdatedSubscription
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    // The id is written as a custom scalar of CustomType.ID, not as a plain string, so it goes
    // through the scalar adapter for that type.
    writer.writeCustom("meetingID", CustomType.ID, subscription.meetingID)
  }
}
