/*
 * Field mapper for the subscription's nested Thumbnail1 type, imported by its short name. The
 * reader goes straight to Thumbnail1's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.Thumbnail1

class LatestShareLinkUpsertSubscriptionThumbnail1Mapper : ResponseFieldMapper<Thumbnail1> {
  override fun map(responseReader: ResponseReader): Thumbnail1 =
       Thumbnail1.invoke(responseReader)
}
