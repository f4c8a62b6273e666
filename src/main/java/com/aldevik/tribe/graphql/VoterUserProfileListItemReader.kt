/*
 * Reads one element of a VoterUserProfile list through VoterUserProfileReader. The result type is
 * nullable, matching the nullable element type the list writer accepts.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object VoterUserProfileListItemReader :
    Function1<ResponseReader.ListItemReader, MeetingPollStatusChangedSubscription.VoterUserProfile?> {
  public override operator fun invoke(reader: ResponseReader.ListItemReader):
      MeetingPollStatusChangedSubscription.VoterUserProfile? = reader.readObject(VoterUserProfileReader)
}
