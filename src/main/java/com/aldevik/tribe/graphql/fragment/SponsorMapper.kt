/*
 * Lets Apollo read a ConferenceFragment.Sponsor through the ResponseFieldMapper interface; map
 * passes the reader unchanged to the companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class SponsorMapper : ResponseFieldMapper<ConferenceFragment.Sponsor> {
  public override fun map(responseReader: ResponseReader): ConferenceFragment.Sponsor =
      ConferenceFragment.Sponsor.invoke(responseReader)
}
