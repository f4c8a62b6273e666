/*
 * Exposes the MeetingPollStatusChanged factory through the ResponseFieldMapper interface. Parsing
 * code that expects a mapper can then build that object from a ResponseReader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class MeetingPollStatusChangedMapper :
    ResponseFieldMapper<MeetingPollStatusChangedSubscription.MeetingPollStatusChanged> {
  public override fun map(responseReader: ResponseReader):
      MeetingPollStatusChangedSubscription.MeetingPollStatusChanged =
      MeetingPollStatusChangedSubscription.MeetingPollStatusChanged.invoke(responseReader)
}
