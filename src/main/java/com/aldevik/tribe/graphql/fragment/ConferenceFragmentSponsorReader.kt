/*
 * Wraps the ConferenceFragment.Sponsor.invoke factory as a Function1; the sponsors list reader
 * delegates each nested list object to it.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentSponsorReader: Function1<ResponseReader, ConferenceFragment.Sponsor> {
    override operator fun invoke(reader: ResponseReader): ConferenceFragment.Sponsor = ConferenceFragment.Sponsor.invoke(reader)
}
