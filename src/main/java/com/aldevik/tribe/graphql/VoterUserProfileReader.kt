/*
 * Singleton function object that builds a VoterUserProfile from a ResponseReader.
 * VoterUserProfileListItemReader uses it for each list element.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object VoterUserProfileReader :
    Function1<ResponseReader, MeetingPollStatusChangedSubscription.VoterUserProfile> {
  public override operator fun invoke(reader: ResponseReader):
      MeetingPollStatusChangedSubscription.VoterUserProfile =
      MeetingPollStatusChangedSubscription.VoterUserProfile.invoke(reader)
}
