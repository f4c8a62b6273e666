/*
 * Singleton function object that builds an OptionUpdate from a ResponseReader.
 * OptionUpdateListItemReader uses it for each list element.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object OptionUpdateReader :
    Function1<ResponseReader, MeetingPollStatusChangedSubscription.OptionUpdate> {
  public override operator fun invoke(reader: ResponseReader):
      MeetingPollStatusChangedSubscription.OptionUpdate =
      MeetingPollStatusChangedSubscription.OptionUpdate.invoke(reader)
}
