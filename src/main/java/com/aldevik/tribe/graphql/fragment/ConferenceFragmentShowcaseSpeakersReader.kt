/*
 * For each list element, opens the nested object with readObject and passes the inner
 * ResponseReader to ConferenceFragmentShowcaseSpeakerReader, so items in a list and single objects
 * are parsed by one path.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentShowcaseSpeakersReader: Function1<ResponseReader.ListItemReader, ConferenceFragment.ShowcaseSpeaker> {
    override operator fun invoke(reader: ResponseReader.ListItemReader): ConferenceFragment.ShowcaseSpeaker = reader.readObject<ConferenceFragment.ShowcaseSpeaker> {
            reader -> ConferenceFragmentShowcaseSpeakerReader(reader)
    }
}
