/*
 * For each list element, opens the nested object with readObject and passes its ResponseReader to
 * ConferenceFragmentSponsorReader, sharing parsing with single sponsor fields.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentSponsorsReader: Function1<ResponseReader.ListItemReader, ConferenceFragment.Sponsor> {
    override operator fun invoke(reader: ResponseReader.ListItemReader): ConferenceFragment.Sponsor = reader.readObject<ConferenceFragment.Sponsor> {
            reader -> ConferenceFragmentSponsorReader(reader)
    }
}
