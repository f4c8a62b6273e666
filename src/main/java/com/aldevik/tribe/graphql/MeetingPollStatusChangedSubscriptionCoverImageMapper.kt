/*
 * Public field mapper that builds a MeetingPollStatusChangedSubscription.CoverImage from the
 * response reader. All of the reading is delegated to the type's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class MeetingPollStatusChangedSubscriptionCoverImageMapper : ResponseFieldMapper<MeetingPollStatusChangedSubscription.CoverImage> {
  public override fun map(responseReader: ResponseReader):
      MeetingPollStatusChangedSubscription.CoverImage =
      MeetingPollStatusChangedSubscription.CoverImage.invoke(responseReader)
}
