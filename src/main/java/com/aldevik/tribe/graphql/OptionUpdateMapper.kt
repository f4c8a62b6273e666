/*
 * Exposes the OptionUpdate factory through the ResponseFieldMapper interface, so mapper-based
 * parsing can build an OptionUpdate from a ResponseReader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class OptionUpdateMapper : ResponseFieldMapper<MeetingPollStatusChangedSubscription.OptionUpdate> {
  public override fun map(responseReader: ResponseReader):
      MeetingPollStatusChangedSubscription.OptionUpdate =
      MeetingPollStatusChangedSubscription.OptionUpdate.invoke(responseReader)
}
