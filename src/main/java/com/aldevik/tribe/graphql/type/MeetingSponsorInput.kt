package com.aldevik.tribe.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Input for attaching a sponsor to a meeting
 */
data class MeetingSponsorInput(
  /**
   * ID of the sponsor
   */
  val sponsorId: Input<String> = Input.absent(),
  /**
   * Temporary ID of the sponsor
   */
  val tmpId: Input<String> = Input.absent()
) : InputType {
  /**
   * Absent fields are left out of the written object entirely.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (sponsorId.defined) {
      // Only defined is tested, so a defined null value is still passed to the writer.
      writer.writeCustom("sponsorId", CustomType.ID, sponsorId.value)
    }
    if (tmpId.defined) {
      writer.writeCustom("tmpId", CustomType.ID, tmpId.value)
    }
  }
}
