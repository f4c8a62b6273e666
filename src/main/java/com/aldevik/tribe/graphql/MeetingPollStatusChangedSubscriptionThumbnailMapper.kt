/*
 * Wraps thumbnail parsing for the status-changed subscription in a ResponseFieldMapper with no
 * fields, so one instance can serve every thumbnail read.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Mapper wrapper around Thumbnail.invoke, for APIs that take a ResponseFieldMapper.
 */
public class MeetingPollStatusChangedSubscriptionThumbnailMapper : ResponseFieldMapper<MeetingPollStatusChangedSubscription.Thumbnail> {
  /**
   * Returns whatever Thumbnail.invoke builds from this reader, adding no checks.
   */
  public override fun map(responseReader: ResponseReader):
      MeetingPollStatusChangedSubscription.Thumbnail =
      MeetingPollStatusChangedSubscription.Thumbnail.invoke(responseReader)
}
