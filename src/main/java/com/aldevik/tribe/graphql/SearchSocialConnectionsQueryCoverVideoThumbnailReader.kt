/*
 * Function-object form of CoverVideoThumbnail parsing that fits the reader block of a readObject
 * call and builds the model from the reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.CoverVideoThumbnail

internal object SearchSocialConnectionsQueryCoverVideoThumbnailReader : Function1<ResponseReader, CoverVideoThumbnail>
    {
  override fun invoke(reader: ResponseReader): CoverVideoThumbnail = CoverVideoThumbnail(reader)
}
