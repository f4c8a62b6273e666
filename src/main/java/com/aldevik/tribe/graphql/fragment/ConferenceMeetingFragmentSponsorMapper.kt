/*
 * ResponseFieldMapper for ConferenceMeetingFragment.Sponsor that forwards the reader to Sponsor's
 * companion invoke, which does all field reading.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ConferenceMeetingFragmentSponsorMapper : ResponseFieldMapper<ConferenceMeetingFragment.Sponsor> {
  override fun map(responseReader: ResponseReader): ConferenceMeetingFragment.Sponsor =
      ConferenceMeetingFragment.Sponsor.invoke(responseReader)
}
