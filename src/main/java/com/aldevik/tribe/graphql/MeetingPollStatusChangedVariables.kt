/*
 * Exposes a subscription's meetingID as its only Apollo operation variable, both as a map entry
 * and as a string field written by the marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class MeetingPollStatusChangedVariables(private val subscription: MeetingPollStatusChangedSubscription) :
    Operation.Variables() {
  override fun valueMap(): Map<String, Any> {
    val result = mutableMapOf<String, Any>()
    result["meetingID"] = subscription.meetingID
    return result
  }

  /**
   * Writes the same key and value that valueMap returns, so the two forms agree.
   */
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller.invoke { writer ->
      writer.writeString("meetingID", subscription.meetingID)
    }
  }
}
