/*
 * Exposes Thumbnail1 parsing as a Function1 value rather than as a ResponseFieldMapper.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.Thumbnail1

/**
 * Reads one Thumbnail1; CoverImageThumbnailObjectReader handles the separate Thumbnail type.
 */
internal object LatestShareLinkUpsertSubscriptionCoverVideoThumbnailObjectReader : Function1<ResponseReader, Thumbnail1> {
  /**
   * All reads happen inside Thumbnail1.invoke, on the same reader it was given.
   */
  override fun invoke(reader: ResponseReader): Thumbnail1 = reader.run {
     Thumbnail1.invoke(reader)
  }
}
