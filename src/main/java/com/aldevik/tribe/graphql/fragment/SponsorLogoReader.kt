/*
 * Function object that reads a ConferenceFragment.Logo by passing the reader to the Logo companion
 * invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object SponsorLogoReader : Function1<ResponseReader, ConferenceFragment.Logo> {
  override fun invoke(reader: ResponseReader): ConferenceFragment.Logo = ConferenceFragment.Logo.invoke(reader)
}
