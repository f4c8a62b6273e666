/*
 * Wraps ConferenceFragment.Currency parsing as a ResponseFieldMapper; map adds no logic and only
 * forwards the reader to the companion invoke.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class CurrencyMapper : ResponseFieldMapper<ConferenceFragment.Currency> {
  public override fun map(responseReader: ResponseReader): ConferenceFragment.Currency =
      ConferenceFragment.Currency.invoke(responseReader)
}
