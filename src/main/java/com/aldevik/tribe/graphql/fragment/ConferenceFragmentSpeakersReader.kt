/*
 * For each list element, opens the nested object with readObject and passes its ResponseReader to
 * ConferenceFragmentSpeakerReader, sharing parsing with single speaker fields.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentSpeakersReader: Function1<ResponseReader.ListItemReader, ConferenceFragment.Speaker> {
    override operator fun invoke(reader: ResponseReader.ListItemReader): ConferenceFragment.Speaker = reader.readObject<ConferenceFragment.Speaker> {
            reader -> ConferenceFragmentSpeakerReader(reader)
    }
}
