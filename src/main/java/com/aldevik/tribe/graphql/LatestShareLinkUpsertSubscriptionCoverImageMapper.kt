/*
 * Field mapper for the subscription's nested CoverImage type, imported by its short name. The
 * reader goes straight to CoverImage's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.CoverImage

class LatestShareLinkUpsertSubscriptionCoverImageMapper : ResponseFieldMapper<CoverImage> {
  override fun map(responseReader: ResponseReader): CoverImage =
       CoverImage.invoke(responseReader)
}
