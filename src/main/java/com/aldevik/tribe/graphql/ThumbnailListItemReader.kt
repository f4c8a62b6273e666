/*
 * Reads one element of a Thumbnail list by reading the item as an object. It then delegates to
 * ThumbnailObjectReader to build the value.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ThumbnailListItemReader :
    Function1<ResponseReader.ListItemReader, MeetingPollStatusChangedSubscription.Thumbnail> {
  public override operator fun invoke(reader: ResponseReader.ListItemReader):
      MeetingPollStatusChangedSubscription.Thumbnail = reader.readObject(ThumbnailObjectReader)
}
