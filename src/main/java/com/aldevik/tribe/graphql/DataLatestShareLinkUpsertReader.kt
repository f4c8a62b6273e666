/*
 * Wraps LatestShareLinkUpsert.invoke as a Function1 of ResponseReader, so that parsing can be
 * handed over wherever a reader function is expected.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.LatestShareLinkUpsert

internal object DataLatestShareLinkUpsertReader : Function1<ResponseReader, LatestShareLinkUpsert> {
  override fun invoke(reader: ResponseReader): LatestShareLinkUpsert = reader.run {
     LatestShareLinkUpsert.invoke(reader)
  }
}
