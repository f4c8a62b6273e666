/*
 * Function object that parses a speaker profile by forwarding the reader to Profile's companion
 * invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object SpeakerProfileReader : Function1<ResponseReader, ConferenceMeetingFragment.Profile> {
  override
      fun invoke(reader: ResponseReader): ConferenceMeetingFragment.Profile =
      ConferenceMeetingFragment.Profile.invoke(reader)
}
