/*
 * Constructs a SocialConnection from a ResponseReader; SocialConnectionsListReader calls it for
 * each list element.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.SocialConnection

internal object SocialConnectionsReader : Function1<ResponseReader, SocialConnection> {
  override fun invoke(reader: ResponseReader): SocialConnection = SocialConnection(reader)
}
