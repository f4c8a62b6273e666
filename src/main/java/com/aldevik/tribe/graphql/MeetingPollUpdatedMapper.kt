/*
 * Fits MeetingPollUpdated parsing into Apollo's ResponseFieldMapper interface; map hands the
 * reader straight to MeetingPollUpdated.invoke and adds no checks of its own.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.MeetingPollUpdated

class MeetingPollUpdatedMapper() : ResponseFieldMapper<MeetingPollUpdated?> {
  override fun map(responseReader: ResponseReader): MeetingPollUpdated? =
      MeetingPollUpdated.invoke(responseReader)
}
