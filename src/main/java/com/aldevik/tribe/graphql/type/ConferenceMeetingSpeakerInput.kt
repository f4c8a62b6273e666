/*
 * Serializes a conference speaker reference as a GraphQL input object, identified by a permanent
 * or temporary ID that are both sent as the ID scalar, plus a required speaker type.
 */
package com.aldevik.tribe.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ConferenceMeetingSpeakerInput(
  val speakerID: Input<String> = Input.absent(),
  val speakerTmpID: Input<String> = Input.absent(),
  val speakerType: MeetingSpeakerType
) : InputType {
  /**
   * Each ID is written only if the caller defined it, so sending just one of them omits the other
   * key; speakerType always goes out as its raw string.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (speakerID.defined) {
      writer.writeCustom("speakerID", CustomType.ID, speakerID.value)
    }
    if (speakerTmpID.defined) {
      writer.writeCustom("speakerTmpID", CustomType.ID, speakerTmpID.value)
    }
    writer.writeString("speakerType", speakerType.rawValue)
  }
}
