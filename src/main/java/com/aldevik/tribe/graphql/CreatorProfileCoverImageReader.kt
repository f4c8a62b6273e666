/*
 * Wraps LatestShareLinkQuery.CoverImage's invoke factory as a function object; its declared result
 * may be null.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CreatorProfileCoverImageReader:
        Function1<ResponseReader, LatestShareLinkQuery.CoverImage?> {
    override fun invoke(reader: ResponseReader): LatestShareLinkQuery.CoverImage? {
        return LatestShareLinkQuery.CoverImage.invoke(reader)
    }
}
