/*
 * Function object that builds a MeetingPollUpdatedSubscription.OptionUpdate from the reader's
 * current object through the type's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.OptionUpdate

internal object MeetingPollUpdatedSubscriptionOptionUpdateReader : Function1<ResponseReader, OptionUpdate> {
  override fun invoke(reader: ResponseReader): OptionUpdate = OptionUpdate.invoke(reader)
}
