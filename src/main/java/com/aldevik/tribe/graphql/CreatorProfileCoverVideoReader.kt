/*
 * Wraps LatestShareLinkQuery.CoverVideo's invoke factory as a function object; its declared result
 * may be null.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CreatorProfileCoverVideoReader:
        Function1<ResponseReader, LatestShareLinkQuery.CoverVideo?> {
    override fun invoke(reader: ResponseReader): LatestShareLinkQuery.CoverVideo? {
        return LatestShareLinkQuery.CoverVideo.invoke(reader)
    }
}
