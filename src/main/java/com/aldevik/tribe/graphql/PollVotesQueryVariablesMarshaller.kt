/*
 * Writes the PollVotesQuery arguments to an InputFieldWriter in the same order as the variables
 * map.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.aldevik.tribe.graphql.type.CustomType

/**
 * GraphQL query variables marshaller.
 */
class PollVotesQueryVariablesMarshaller(val variables: PollVotesQueryVariables) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeInt("first", variables.query.first)
    if (variables.query.after.defined) {
      // When undefined, after is skipped, so the field is absent rather than null.
      writer.writeString("after", variables.query.after.value as String?)
    }
    writer.writeCustom("meetingID", CustomType.ID, variables.query.meetingID)
    writer.writeCustom("pollID", CustomType.ID, variables.query.pollID)
    // Each option ID becomes one list item typed as ID, keeping the list's order.
    writer.writeList("pollOptionIDs", { listItemWriter ->
      variables.query.pollOptionIDs.forEach {
        listItemWriter.writeCustom(CustomType.ID, it)
      }
    })
  }
}
