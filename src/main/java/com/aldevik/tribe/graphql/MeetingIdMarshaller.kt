/*
 * Writes the subscription's meetingID into the request input as a field named meetingID, using the
 * custom ID scalar type. The value is read from the subscription on each marshal call.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.aldevik.tribe.graphql.type.CustomType

public class MeetingIdMarshaller(
  private val subscription: MeetingPollStatusChangedSubscription
) : InputFieldMarshaller {
  public override fun marshal(writer: InputFieldWriter) {
    writer.writeCustom("meetingID", CustomType.ID, subscription.meetingID)
  }
}
