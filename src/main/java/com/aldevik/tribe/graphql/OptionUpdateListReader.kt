package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.OptionUpdate

internal object OptionUpdateListReader : Function1<ResponseReader.ListItemReader, OptionUpdate> {
  /**
   * List elements are objects, so each one is read through MeetingPollUpdatedSubscriptionOptionUpdateReader.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): OptionUpdate = reader.readObject<OptionUpdate>(MeetingPollUpdatedSubscriptionOptionUpdateReader)
}
