package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription.Thumbnail1

internal object CoverVideoThumbnailsListReader : Function1<ResponseReader.ListItemReader, Thumbnail1> {
  override fun invoke(reader: ResponseReader.ListItemReader): Thumbnail1 = reader.run {
        // Each list element is read as a nested object, parsed by LatestShareLinkUpsertSubscriptionCoverVideoThumbnailObjectReader
        // as Thumbnail1.
        readObject<Thumbnail1>(LatestShareLinkUpsertSubscriptionCoverVideoThumbnailObjectReader)
  }
}
