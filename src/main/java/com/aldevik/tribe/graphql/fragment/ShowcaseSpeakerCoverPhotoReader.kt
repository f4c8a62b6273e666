/*
 * Function object that reads a ConferenceFragment.CoverPhoto1 by forwarding the reader to that
 * type's companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ShowcaseSpeakerCoverPhotoReader : Function1<ResponseReader, ConferenceFragment.CoverPhoto1> {
  override fun invoke(reader: ResponseReader): ConferenceFragment.CoverPhoto1 =
      ConferenceFragment.CoverPhoto1.invoke(reader)
}
