package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.PollVotesQuery.CoverImage

/**
 * Reads the `coverImage` field of a profile as [CoverImage].
 */
internal object ProfileCoverImageReader : Function1<ResponseReader, CoverImage> {
  /**
   * Adapts CoverImage.invoke to a Function1 for the nested coverImage object.
   */
  override fun invoke(reader: ResponseReader): CoverImage = CoverImage.invoke(reader)
}
