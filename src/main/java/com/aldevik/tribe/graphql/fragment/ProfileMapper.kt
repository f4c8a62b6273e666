/*
 * Lets Apollo parse a Profile field by handing the response reader straight to Profile's companion
 * invoke factory.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileMapper : ResponseFieldMapper<ConferenceMeetingFragment.Profile> {
  override fun map(responseReader: ResponseReader): ConferenceMeetingFragment.Profile =
      ConferenceMeetingFragment.Profile.invoke(responseReader)
}
