/*
 * Exposes the VoterUserProfile factory through the ResponseFieldMapper interface, so mapper-based
 * parsing can build a profile from a ResponseReader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class VoterUserProfileMapper :
    ResponseFieldMapper<MeetingPollStatusChangedSubscription.VoterUserProfile> {
  public override fun map(responseReader: ResponseReader):
      MeetingPollStatusChangedSubscription.VoterUserProfile =
      MeetingPollStatusChangedSubscription.VoterUserProfile.invoke(responseReader)
}
