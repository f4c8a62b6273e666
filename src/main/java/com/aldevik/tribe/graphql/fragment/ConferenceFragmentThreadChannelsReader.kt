/*
 * For each list element, opens the nested object with readObject and passes its ResponseReader to
 * ConferenceFragmentThreadChannelReader, so list items and single thread channels share one
 * parser.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentThreadChannelsReader: Function1<ResponseReader.ListItemReader, ConferenceFragment.ThreadChannel> {
    override operator fun invoke(reader: ResponseReader.ListItemReader): ConferenceFragment.ThreadChannel = reader.readObject<ConferenceFragment.ThreadChannel> {
            reader -> ConferenceFragmentThreadChannelReader(reader)
    }
}
