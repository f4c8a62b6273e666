/*
 * Public field mapper that builds a MeetingPollStatusChangedSubscription.Location from the
 * response reader. All of the reading is delegated to the type's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class MeetingPollStatusChangedSubscriptionLocationMapper : ResponseFieldMapper<MeetingPollStatusChangedSubscription.Location> {
  public override fun map(responseReader: ResponseReader):
      MeetingPollStatusChangedSubscription.Location =
      MeetingPollStatusChangedSubscription.Location.invoke(responseReader)
}
