/*
 * Exposes Location.invoke as a Function1 object, usable where a function from ResponseReader to
 * Location is expected.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.Location

internal object VoterUserProfileLocationReader : Function1<ResponseReader, Location> {
  override fun invoke(reader: ResponseReader): Location = Location.invoke(reader)
}
