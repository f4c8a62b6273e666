/*
 * Wraps the ConferenceFragment.Currency.invoke factory as a Function1, so a ResponseReader placed
 * on a currency object yields that model, unchanged by this layer.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentCurrencyReader: Function1<ResponseReader, ConferenceFragment.Currency> {
    override operator fun invoke(reader: ResponseReader): ConferenceFragment.Currency = ConferenceFragment.Currency.invoke(reader)
}
