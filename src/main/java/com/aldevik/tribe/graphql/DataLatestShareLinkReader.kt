/*
 * Wraps LatestShareLinkQuery.LatestShareLink's invoke factory as a function object whose declared
 * result may be null.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object DataLatestShareLinkReader:
        Function1<ResponseReader, LatestShareLinkQuery.LatestShareLink?> {
    override fun invoke(reader: ResponseReader): LatestShareLinkQuery.LatestShareLink? {
        return LatestShareLinkQuery.LatestShareLink.invoke(reader)
    }
}
