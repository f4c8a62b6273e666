/*
 * Gives Apollo a ResponseFieldMapper that builds a CreatorProfile by handing the reader to
 * CreatorProfile.invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.CreatorProfile

/**
 * Shares CreatorProfile.invoke with LatestShareLinkUpsertCreatorProfileReader, so both parse
 * CreatorProfile identically.
 */
class LatestShareLinkUpsertSubscriptionCreatorProfileMapper : ResponseFieldMapper<CreatorProfile> {
  /**
   * It does no reads of its own, so any change to parsing belongs in CreatorProfile.invoke.
   */
  override fun map(responseReader: ResponseReader): CreatorProfile =
       CreatorProfile.invoke(responseReader)
}
