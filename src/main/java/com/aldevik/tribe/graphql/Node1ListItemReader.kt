/*
 * Turns each list element into a FollowingsQuery.Node1 by reading it as an object through
 * Node1Reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object Node1ListItemReader : Function1<ResponseReader.ListItemReader,
    FollowingsQuery.Node1> {
  /**
   * readObject supplies the element's own nested reader, which Node1Reader receives.
   */
  override operator fun invoke(reader: ResponseReader.ListItemReader): FollowingsQuery.Node1 =
      reader.readObject<FollowingsQuery.Node1> { reader ->
    Node1Reader.invoke(reader)
  }
}
