/*
 * Exposes CoverVideo parsing as a Function1 value, for code that takes a function rather than a
 * mapper, and returns exactly what CoverVideo.invoke builds.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.CoverVideo

/**
 * Delegates to CoverVideo.invoke, the same parser CoverVideoMapper uses.
 */
internal object LatestShareLinkUpsertSubscriptionCreatorProfileCoverVideoReader : Function1<ResponseReader, CoverVideo> {
  override fun invoke(reader: ResponseReader): CoverVideo = reader.run {
     CoverVideo.invoke(reader)
  }
}
