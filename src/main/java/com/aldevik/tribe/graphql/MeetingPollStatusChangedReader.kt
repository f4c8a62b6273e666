/*
 * Function-object form of the MeetingPollStatusChanged factory. It makes the same invoke(reader)
 * call as the mapper class, but as a singleton usable where a one-argument function is needed.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object MeetingPollStatusChangedReader :
    Function1<ResponseReader, MeetingPollStatusChangedSubscription.MeetingPollStatusChanged> {
  public override operator fun invoke(reader: ResponseReader):
      MeetingPollStatusChangedSubscription.MeetingPollStatusChanged =
      MeetingPollStatusChangedSubscription.MeetingPollStatusChanged.invoke(reader)
}
