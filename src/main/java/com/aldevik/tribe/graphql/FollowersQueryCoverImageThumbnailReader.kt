/*
 * Reads one list item as an object and builds a FollowersQuery.Thumbnail from its reader. The
 * declared result is nullable, as readObject's is.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object FollowersQueryCoverImageThumbnailReader : (ResponseReader.ListItemReader) -> FollowersQuery.Thumbnail? {
  public override fun invoke(reader: ResponseReader.ListItemReader): FollowersQuery.Thumbnail? =
      reader.readObject<FollowersQuery.Thumbnail> { reader ->
    FollowersQuery.Thumbnail.invoke(reader)
  }
}
