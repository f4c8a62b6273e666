/*
 * Turns each list element into a FollowingsQuery.Edge by reading it as an object through
 * EdgeReader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeListItemReader : Function1<ResponseReader.ListItemReader,
    FollowingsQuery.Edge> {
  /**
   * readObject supplies the element's own nested reader, which EdgeReader receives.
   */
  override operator fun invoke(reader: ResponseReader.ListItemReader): FollowingsQuery.Edge =
      reader.readObject<FollowingsQuery.Edge> { reader ->
    EdgeReader.invoke(reader)
  }
}
