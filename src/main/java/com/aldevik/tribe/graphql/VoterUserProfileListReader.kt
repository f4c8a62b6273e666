package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.VoterUserProfile

internal object VoterUserProfileListReader : Function1<ResponseReader.ListItemReader, VoterUserProfile> {
  /**
   * Each element is an object, read through MeetingPollUpdatedSubscriptionVoterUserProfileReader rather than as a scalar.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): VoterUserProfile = reader.readObject<VoterUserProfile>(MeetingPollUpdatedSubscriptionVoterUserProfileReader)
}
