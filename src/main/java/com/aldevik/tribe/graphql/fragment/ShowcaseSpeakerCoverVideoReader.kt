/*
 * Function object that reads a ConferenceFragment.CoverVideo1 by forwarding the reader to that
 * type's companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ShowcaseSpeakerCoverVideoReader : Function1<ResponseReader, ConferenceFragment.CoverVideo1> {
  override fun invoke(reader: ResponseReader): ConferenceFragment.CoverVideo1 =
      ConferenceFragment.CoverVideo1.invoke(reader)
}
