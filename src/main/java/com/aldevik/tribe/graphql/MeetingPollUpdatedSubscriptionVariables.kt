/*
 * Exposes a subscription's single meetingID argument as Apollo operation variables. It does this
 * both as a plain map and as a marshaller that writes the argument into the request.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.aldevik.tribe.graphql.type.CustomType

class MeetingPollUpdatedSubscriptionVariables(private val subscription: MeetingPollUpdatedSubscription) : Operation.Variables() {
  override fun valueMap(): Map<String, Any?> {
    val result = mutableMapOf<String, Any?>()
    result["meetingID"] = subscription.meetingID
    return result
  }

  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Written as the ID custom type, so any scalar adapter registered for CustomType.ID
        // formats it, whereas valueMap holds the raw value.
        writer.writeCustom("meetingID", CustomType.ID, subscription.meetingID)
      }
    }
  }
}
