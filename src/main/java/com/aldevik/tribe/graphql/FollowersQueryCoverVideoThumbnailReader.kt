/*
 * Reads one list item as an object and builds a FollowersQuery.Thumbnail1 from its reader. The
 * declared result is nullable, as readObject's is.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object FollowersQueryCoverVideoThumbnailReader : (ResponseReader.ListItemReader) -> FollowersQuery.Thumbnail1? {
  public override fun invoke(reader: ResponseReader.ListItemReader): FollowersQuery.Thumbnail1? =
      reader.readObject<FollowersQuery.Thumbnail1> { reader ->
    FollowersQuery.Thumbnail1.invoke(reader)
  }
}
