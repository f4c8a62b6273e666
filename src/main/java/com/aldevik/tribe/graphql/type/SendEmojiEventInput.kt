/*
 * Holds the arguments for sending an emoji event and writes them as GraphQL input fields through
 * its marshaller.
 */
package com.aldevik.tribe.graphql.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class SendEmojiEventInput(
  val meetingID: kotlin.String,
  val type: EmojiType,
  val weight: Any
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke {
      writer -> writer.writeCustom("meetingID", CustomType.ID, meetingID)
  // The enum is sent as its rawValue string, so UNKNOWN__ would be written literally.
  writer.writeString("type", type.rawValue)
  writer.writeCustom("weight", CustomType.INT64, weight)
  }
}
