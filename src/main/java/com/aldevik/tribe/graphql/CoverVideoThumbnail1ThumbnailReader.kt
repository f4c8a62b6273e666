/*
 * Reads one list element as a nested FollowersQuery.Thumbnail3 object, handing that object's
 * reader to the Thumbnail3 factory to build it.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

private object CoverVideoThumbnail1ThumbnailReader : (ResponseReader.ListItemReader) -> FollowersQuery.Thumbnail3? {
  public override fun invoke(reader: ResponseReader.ListItemReader): FollowersQuery.Thumbnail3? =
      reader.readObject<FollowersQuery.Thumbnail3> { reader ->
    FollowersQuery.Thumbnail3.invoke(reader)
  }
}
