/*
 * ResponseFieldMapper for ConferenceMeetingFragment.Speaker that forwards the reader to Speaker's
 * companion invoke, which does all field reading.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ConferenceMeetingFragmentSpeakerMapper : ResponseFieldMapper<ConferenceMeetingFragment.Speaker> {
  override fun map(responseReader: ResponseReader): ConferenceMeetingFragment.Speaker =
      ConferenceMeetingFragment.Speaker.invoke(responseReader)
}
