/*
 * Exposes CoverImage parsing as a Function1 value, for code that takes a function rather than a
 * mapper, and returns exactly what CoverImage.invoke builds.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.CoverImage

/**
 * Delegates to CoverImage.invoke, the same parser CoverImageMapper uses.
 */
internal object LatestShareLinkUpsertSubscriptionCreatorProfileCoverImageReader : Function1<ResponseReader, CoverImage> {
  override fun invoke(reader: ResponseReader): CoverImage = reader.run {
     CoverImage.invoke(reader)
  }
}
