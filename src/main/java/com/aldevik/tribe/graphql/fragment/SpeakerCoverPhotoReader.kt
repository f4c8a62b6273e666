/*
 * Function object that reads a ConferenceFragment.CoverPhoto2 by forwarding the reader to its
 * companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object SpeakerCoverPhotoReader : Function1<ResponseReader, ConferenceFragment.CoverPhoto2> {
  override fun invoke(reader: ResponseReader): ConferenceFragment.CoverPhoto2 =
      ConferenceFragment.CoverPhoto2.invoke(reader)
}
