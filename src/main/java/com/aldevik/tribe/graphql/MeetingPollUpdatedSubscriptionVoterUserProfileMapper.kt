/*
 * Lets Apollo parse one VoterUserProfile of the poll-updated subscription by handing the reader to
 * VoterUserProfile.invoke; the mapper keeps no state.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.VoterUserProfile

class MeetingPollUpdatedSubscriptionVoterUserProfileMapper() : ResponseFieldMapper<VoterUserProfile?> {
  override fun map(responseReader: ResponseReader): VoterUserProfile? =
      VoterUserProfile.invoke(responseReader)
}
