/*
 * ResponseFieldMapper for ConferenceMeetingFragment.Logo that forwards the reader to Logo's
 * companion invoke, which does all field reading.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ConferenceMeetingFragmentLogoMapper : ResponseFieldMapper<ConferenceMeetingFragment.Logo> {
  override fun map(responseReader: ResponseReader): ConferenceMeetingFragment.Logo =
      ConferenceMeetingFragment.Logo.invoke(responseReader)
}
