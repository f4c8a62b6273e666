/*
 * Gives Apollo a ResponseFieldMapper for the subscription's root Data, which Data.invoke builds
 * from the reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.Data

/**
 * Behaves identically to DataResponseFieldMapper; both delegate to Data.invoke.
 */
class LatestShareLinkUpsertSubscriptionDataMapper : ResponseFieldMapper<Data> {
  /**
   * Any read failure inside Data.invoke passes through unchanged.
   */
  override fun map(responseReader: ResponseReader): Data =
       Data.invoke(responseReader)
}
