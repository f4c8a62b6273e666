/*
 * Function object that parses a cover image by passing the reader to CoverImage's companion
 * invoke, usable where reader lambdas are expected.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object SpeakerCoverImageReader :
    Function1<ResponseReader, ConferenceMeetingFragment.CoverImage> {
  override
      fun invoke(reader: ResponseReader): ConferenceMeetingFragment.CoverImage =
      ConferenceMeetingFragment.CoverImage.invoke(reader)
}
