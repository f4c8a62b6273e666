/*
 * Lets Apollo read a ConferenceFragment.TicketInventory through the ResponseFieldMapper interface;
 * map passes the reader unchanged to that type's companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class TicketInventoryMapper : ResponseFieldMapper<ConferenceFragment.TicketInventory> {
  public override fun map(responseReader: ResponseReader): ConferenceFragment.TicketInventory =
      ConferenceFragment.TicketInventory.invoke(responseReader)
}
