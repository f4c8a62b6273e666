/*
 * Exposes CoverImage.invoke as a Function1 object, so a CoverImage can be read wherever a reader
 * function is expected.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.CoverImage

internal object VoterUserProfileCoverImageReader : Function1<ResponseReader, CoverImage> {
  override fun invoke(reader: ResponseReader): CoverImage = CoverImage.invoke(reader)
}
