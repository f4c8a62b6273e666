/*
 * Implements Apollo's ResponseFieldMapper for LatestShareLinkUpsert with the same
 * LatestShareLinkUpsert.invoke call as DataLatestShareLinkUpsertReader, but through the mapper
 * interface instead of Function1.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.LatestShareLinkUpsert

class LatestShareLinkUpsertMapper : ResponseFieldMapper<LatestShareLinkUpsert> {
  override fun map(responseReader: ResponseReader): LatestShareLinkUpsert =
       LatestShareLinkUpsert.invoke(responseReader)
}
