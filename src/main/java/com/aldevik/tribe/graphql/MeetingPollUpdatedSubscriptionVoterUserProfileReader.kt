/*
 * Function object that builds a MeetingPollUpdatedSubscription.VoterUserProfile from the reader's
 * current object through the type's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.VoterUserProfile

internal object MeetingPollUpdatedSubscriptionVoterUserProfileReader : Function1<ResponseReader, VoterUserProfile> {
  override fun invoke(reader: ResponseReader): VoterUserProfile = VoterUserProfile.invoke(reader)
}
