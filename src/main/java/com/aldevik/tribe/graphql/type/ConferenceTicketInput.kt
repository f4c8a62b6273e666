/*
 * Serializes a conference ticket definition as a GraphQL input object: five required fields are
 * always written in declaration order, and the description only when supplied.
 */
package com.aldevik.tribe.graphql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ConferenceTicketInput(
  val ticketType: TicketType,
  val price: Double,
  val status: TicketInventoryStatus,
  val saleStartTime: Int,
  val countTotal: Int,
  val description: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("ticketType", ticketType.rawValue)
    writer.writeDouble("price", price)
    writer.writeString("status", status.rawValue)
    // saleStartTime is a 32-bit Int, so it goes through writeInt rather than a custom scalar.
    writer.writeInt("saleStartTime", saleStartTime)
    writer.writeInt("countTotal", countTotal)
    // An absent description drops the key; a defined Input holding null still reaches the writer.
    if (description.defined) {
      writer.writeString("description", description.value)
    }
  }
}
