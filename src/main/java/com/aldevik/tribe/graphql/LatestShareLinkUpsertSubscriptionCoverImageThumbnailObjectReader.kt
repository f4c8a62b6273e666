/*
 * Exposes Thumbnail parsing as a Function1 value rather than as a ResponseFieldMapper.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.Thumbnail

/**
 * Reads one Thumbnail; CoverVideoThumbnailObjectReader handles the separate Thumbnail1 type.
 */
internal object LatestShareLinkUpsertSubscriptionCoverImageThumbnailObjectReader : Function1<ResponseReader, Thumbnail> {
  /**
   * All reads happen inside Thumbnail.invoke, on the same reader it was given.
   */
  override fun invoke(reader: ResponseReader): Thumbnail = reader.run {
     Thumbnail.invoke(reader)
  }
}
