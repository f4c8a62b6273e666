/*
 * Implements Apollo's ResponseFieldMapper for LatestShareLink by calling its invoke factory, the
 * same parsing path that DataLatestShareLinkReader uses.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LatestShareLinkMapper: ResponseFieldMapper<LatestShareLinkQuery.LatestShareLink> {
    override fun map(responseReader: ResponseReader): LatestShareLinkQuery.LatestShareLink {
        return LatestShareLinkQuery.LatestShareLink.invoke(responseReader)
    }
}
