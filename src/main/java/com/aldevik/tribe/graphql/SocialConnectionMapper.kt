/*
 * Wraps SocialConnection construction in a ResponseFieldMapper; map hands the whole reader to the
 * SocialConnection constructor.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.SearchSocialConnectionsQuery.SocialConnection

class SocialConnectionMapper : ResponseFieldMapper<SocialConnection> {
  override fun map(responseReader: ResponseReader): SocialConnection =
      SocialConnection(responseReader)
}
