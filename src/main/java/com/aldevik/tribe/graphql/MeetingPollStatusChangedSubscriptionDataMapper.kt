/*
 * Public field mapper that builds the subscription's top-level
 * MeetingPollStatusChangedSubscription.Data from the response reader. It delegates to the type's
 * companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class MeetingPollStatusChangedSubscriptionDataMapper : ResponseFieldMapper<MeetingPollStatusChangedSubscription.Data> {
  public override fun map(responseReader: ResponseReader):
      MeetingPollStatusChangedSubscription.Data = MeetingPollStatusChangedSubscription.Data.invoke(responseReader)
}
