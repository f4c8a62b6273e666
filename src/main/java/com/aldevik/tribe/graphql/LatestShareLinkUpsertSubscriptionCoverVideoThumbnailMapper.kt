/*
 * Field mapper for the subscription's nested CoverVideoThumbnail type, imported by its short name.
 * The reader goes straight to that type's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.CoverVideoThumbnail

class LatestShareLinkUpsertSubscriptionCoverVideoThumbnailMapper : ResponseFieldMapper<CoverVideoThumbnail> {
  override fun map(responseReader: ResponseReader): CoverVideoThumbnail =
       CoverVideoThumbnail.invoke(responseReader)
}
