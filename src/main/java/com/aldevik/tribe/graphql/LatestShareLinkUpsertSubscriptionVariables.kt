/*
 * supplies the meetingID variable of a LatestShareLinkUpsertSubscription to Apollo, both as a
 * plain map and through a marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.aldevik.tribe.graphql.type.CustomType

class LatestShareLinkUpsertSubscriptionVariables(private val subscription: LatestShareLinkUpsertSubscription) : Operation.Variables() {
  override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        this["meetingID"] = subscription.meetingID
      }

  /**
   * uses the same key as valueMap, typed as CustomType.ID so the scalar adapters decide how it is
   * encoded.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        it.writeCustom("meetingID", CustomType.ID, subscription.meetingID)
      }
}
