/*
 * Reads one element of a SocialConnection list, where each element is a nested object.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.SocialConnection

internal object SocialConnectionsListReader : Function1<ResponseReader.ListItemReader,
    SocialConnection> {
  /**
   * readObject passes a reader for the item's object to SocialConnectionsReader, which builds the
   * SocialConnection.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): SocialConnection =
      reader.readObject<SocialConnection>(SocialConnectionsReader)
}
