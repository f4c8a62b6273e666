/*
 * Wraps the CoverImage factory as a singleton function object, so a ResponseReader can be passed
 * wherever a one-argument reader function is expected.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object CoverImageReader : Function1<ResponseReader, MeetingPollStatusChangedSubscription.CoverImage> {
  public override operator fun invoke(reader: ResponseReader):
      MeetingPollStatusChangedSubscription.CoverImage = MeetingPollStatusChangedSubscription.CoverImage.invoke(reader)
}
