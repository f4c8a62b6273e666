/*
 * Wraps LatestShareLinkQuery.CoverVideoThumbnail's invoke factory as a function object that turns
 * a reader into a result that may be null.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CreatorProfileCoverVideoThumbnailReader:
        Function1<ResponseReader, LatestShareLinkQuery.CoverVideoThumbnail?> {
    override fun invoke(reader: ResponseReader): LatestShareLinkQuery.CoverVideoThumbnail? {
        return LatestShareLinkQuery.CoverVideoThumbnail.invoke(reader)
    }
}
