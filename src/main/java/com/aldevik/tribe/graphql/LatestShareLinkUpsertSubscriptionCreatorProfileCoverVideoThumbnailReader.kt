/*
 * Function object that builds LatestShareLinkUpsertSubscription.CoverVideoThumbnail from a reader.
 * The run block only scopes the call; the reader is still passed explicitly.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.CoverVideoThumbnail

internal object LatestShareLinkUpsertSubscriptionCreatorProfileCoverVideoThumbnailReader : Function1<ResponseReader, CoverVideoThumbnail> {
  override fun invoke(reader: ResponseReader): CoverVideoThumbnail = reader.run {
     CoverVideoThumbnail.invoke(reader)
  }
}
