/*
 * Implements Apollo's ResponseFieldMapper for CreatorProfile by calling its invoke factory, so it
 * parses the same way as LatestShareLinkCreatorProfileReader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CreatorProfileMapper: ResponseFieldMapper<LatestShareLinkQuery.CreatorProfile> {
    override fun map(responseReader: ResponseReader): LatestShareLinkQuery.CreatorProfile {
        return LatestShareLinkQuery.CreatorProfile.invoke(responseReader)
    }
}
