/*
 * Function-object form of ConferenceMeetingFragment.Logo parsing for readObject blocks, delegating
 * to Logo's companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceMeetingFragmentSponsorLogoReader : Function1<ResponseReader, ConferenceMeetingFragment.Logo> {
  override
      fun invoke(reader: ResponseReader): ConferenceMeetingFragment.Logo =
      ConferenceMeetingFragment.Logo.invoke(reader)
}
