/*
 * Exposes the PollVotesQuery arguments as a name-to-value map and supplies a marshaller that
 * writes the same arguments.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * GraphQL query variables holder.
 */
class PollVotesQueryVariables(
  internal val query: PollVotesQuery
) : Operation.Variables() {
  override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
              put("first", query.first)
              // An undefined after is left out of the map entirely, while a defined null is still
              // put as null.
              if (query.after.defined) {
                put("after", query.after.value)
              }
              put("meetingID", query.meetingID)
              put("pollID", query.pollID)
              put("pollOptionIDs", query.pollOptionIDs)
            }

  override fun marshaller(): InputFieldMarshaller = PollVotesQueryVariablesMarshaller(this)
}
