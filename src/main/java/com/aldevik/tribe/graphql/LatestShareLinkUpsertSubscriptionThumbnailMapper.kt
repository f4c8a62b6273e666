/*
 * Field mapper for the subscription's nested Thumbnail type, imported by its short name. The
 * reader goes straight to Thumbnail's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.Thumbnail

class LatestShareLinkUpsertSubscriptionThumbnailMapper : ResponseFieldMapper<Thumbnail> {
  override fun map(responseReader: ResponseReader): Thumbnail =
       Thumbnail.invoke(responseReader)
}
