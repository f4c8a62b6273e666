/*
 * ResponseFieldMapper for ConferenceMeetingFragment.ThreadChannel that forwards the reader to
 * ThreadChannel's companion invoke, which does all field reading.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ConferenceMeetingFragmentThreadChannelMapper : ResponseFieldMapper<ConferenceMeetingFragment.ThreadChannel> {
  override fun map(responseReader: ResponseReader): ConferenceMeetingFragment.ThreadChannel =
      ConferenceMeetingFragment.ThreadChannel.invoke(responseReader)
}
