/*
 * Reads one list item as an object and builds a FollowersQuery.Thumbnail2 from its reader. The
 * declared result is nullable, as readObject's is.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object FollowersQueryCoverImage1ThumbnailReader : (ResponseReader.ListItemReader) -> FollowersQuery.Thumbnail2? {
  public override fun invoke(reader: ResponseReader.ListItemReader): FollowersQuery.Thumbnail2? =
      reader.readObject<FollowersQuery.Thumbnail2> { reader ->
    FollowersQuery.Thumbnail2.invoke(reader)
  }
}
