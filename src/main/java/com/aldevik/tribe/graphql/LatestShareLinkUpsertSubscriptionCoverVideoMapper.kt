/*
 * Field mapper for the subscription's nested CoverVideo type, imported by its short name. The
 * reader goes straight to CoverVideo's companion invoke.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.CoverVideo

class LatestShareLinkUpsertSubscriptionCoverVideoMapper : ResponseFieldMapper<CoverVideo> {
  override fun map(responseReader: ResponseReader): CoverVideo =
       CoverVideo.invoke(responseReader)
}
