/*
 * Supplies the single meetingID variable from a MeetingSignalSubscription, both as a plain map and
 * as an ID scalar written into the request.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.aldevik.tribe.graphql.type.CustomType

class MeetingSignalSubscriptionVariables(private val `subscription`: MeetingSignalSubscription) :
    Operation.Variables() {
  override fun valueMap(): Map<String, Any?> {
    val map: MutableMap<String, Any?> = mutableMapOf()
    map["meetingID"] = subscription.meetingID
    return map
  }

  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom("meetingID", CustomType.ID, subscription.meetingID)
      }
    }
  }
}
