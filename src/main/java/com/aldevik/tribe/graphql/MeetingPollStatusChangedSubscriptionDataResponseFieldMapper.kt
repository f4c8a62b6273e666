/*
 * Turns the subscription response root into MeetingPollStatusChangedSubscription.Data and keeps no
 * fields, so a single instance can be reused for every response.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Same delegation as DataMapper: parses top-level Data through Data.invoke.
 */
public class MeetingPollStatusChangedSubscriptionDataResponseFieldMapper :
    ResponseFieldMapper<MeetingPollStatusChangedSubscription.Data> {
  /**
   * Reads no fields itself; the result and any failure come from Data.invoke.
   */
  public override fun map(responseReader: ResponseReader):
      MeetingPollStatusChangedSubscription.Data = MeetingPollStatusChangedSubscription.Data.invoke(responseReader)
}
