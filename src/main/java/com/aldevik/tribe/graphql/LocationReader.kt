/*
 * Wraps the Location factory as a singleton function object, so a ResponseReader can be passed
 * wherever a one-argument reader function is expected.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object LocationReader : Function1<ResponseReader,
    MeetingPollStatusChangedSubscription.Location> {
  public override operator fun invoke(reader: ResponseReader):
      MeetingPollStatusChangedSubscription.Location = MeetingPollStatusChangedSubscription.Location.invoke(reader)
}
