/*
 * Gives Apollo a ResponseFieldMapper that turns a reader on a location object into a Location.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.Location

/**
 * Adapts Location.invoke to ResponseFieldMapper; CreatorProfileLocationReader calls the same
 * parser.
 */
class LatestShareLinkUpsertSubscriptionLocationMapper : ResponseFieldMapper<Location> {
  /**
   * The mapper holds no state, so one instance can serve many reads.
   */
  override fun map(responseReader: ResponseReader): Location =
       Location.invoke(responseReader)
}
