/*
 * Wraps LatestShareLinkQuery.Location's invoke factory as a function object; unlike the cover
 * readers, its result is non-null.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object CreatorProfileLocationReader:
        Function1<ResponseReader, LatestShareLinkQuery.Location> {
    override fun invoke(reader: ResponseReader): LatestShareLinkQuery.Location {
        return LatestShareLinkQuery.Location.invoke(reader)
    }
}
