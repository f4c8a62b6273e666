/*
 * Wraps LatestShareLinkQuery.CreatorProfile's invoke factory as a function object with a non-null
 * result, matching CreatorProfileMapper.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object LatestShareLinkCreatorProfileReader:
        Function1<ResponseReader, LatestShareLinkQuery.CreatorProfile> {
    override fun invoke(reader: ResponseReader): LatestShareLinkQuery.CreatorProfile {
        return LatestShareLinkQuery.CreatorProfile.invoke(reader)
    }
}
