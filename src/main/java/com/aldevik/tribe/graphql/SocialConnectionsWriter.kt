/*
 * Writes a list of SocialConnection back out, each element as an object through its own
 * marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.SocialConnection

internal object SocialConnectionsWriter : Function2<List<SocialConnection>?,
    ResponseWriter.ListItemWriter, kotlin.Unit> {
  override fun invoke(list: List<SocialConnection>?, listItemWriter: ResponseWriter.ListItemWriter)
      {
    // A null list writes no items; forEach walks front to back, so output keeps list order.
    list?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
