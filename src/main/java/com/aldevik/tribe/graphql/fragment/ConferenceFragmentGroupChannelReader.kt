/*
 * Wraps the ConferenceFragment.GroupChannel.invoke factory as a Function1, so a ResponseReader
 * placed on a group channel object yields that model.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentGroupChannelReader: Function1<ResponseReader, ConferenceFragment.GroupChannel> {
    override operator fun invoke(reader: ResponseReader): ConferenceFragment.GroupChannel = ConferenceFragment.GroupChannel.invoke(reader)
}
