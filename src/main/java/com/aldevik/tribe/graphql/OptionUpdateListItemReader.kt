/*
 * Reads one element of an OptionUpdate list. The list item is read as an object, and
 * OptionUpdateReader builds the value from it.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object OptionUpdateListItemReader :
    Function1<ResponseReader.ListItemReader, MeetingPollStatusChangedSubscription.OptionUpdate> {
  public override operator fun invoke(reader: ResponseReader.ListItemReader):
      MeetingPollStatusChangedSubscription.OptionUpdate = reader.readObject(OptionUpdateReader)
}
