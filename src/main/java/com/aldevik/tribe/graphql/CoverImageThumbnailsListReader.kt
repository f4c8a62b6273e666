package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.Thumbnail

internal object CoverImageThumbnailsListReader : Function1<ResponseReader.ListItemReader, Thumbnail> {
  override fun invoke(reader: ResponseReader.ListItemReader): Thumbnail = reader.run {
        // Each list element is read as a nested object, parsed by LatestShareLinkUpsertSubscriptionCoverImageThumbnailObjectReader
        // as Thumbnail.
        readObject<Thumbnail>(LatestShareLinkUpsertSubscriptionCoverImageThumbnailObjectReader)
  }
}
