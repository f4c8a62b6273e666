/*
 * Lets Apollo parse a RecordingVideo field by forwarding the response reader to RecordingVideo's
 * companion invoke factory.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RecordingVideoMapper : ResponseFieldMapper<ConferenceMeetingFragment.RecordingVideo> {
  override fun map(responseReader: ResponseReader): ConferenceMeetingFragment.RecordingVideo =
      ConferenceMeetingFragment.RecordingVideo.invoke(responseReader)
}
