/*
 * Singleton function object that builds a Thumbnail from a ResponseReader. ThumbnailListItemReader
 * uses it for each list element.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object ThumbnailObjectReader :
    Function1<ResponseReader, MeetingPollStatusChangedSubscription.Thumbnail> {
  public override operator fun invoke(reader: ResponseReader):
      MeetingPollStatusChangedSubscription.Thumbnail = MeetingPollStatusChangedSubscription.Thumbnail.invoke(reader)
}
