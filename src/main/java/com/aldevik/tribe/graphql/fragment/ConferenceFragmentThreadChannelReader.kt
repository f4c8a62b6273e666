/*
 * Wraps the ConferenceFragment.ThreadChannel.invoke factory as a Function1; the thread channels
 * list reader delegates each nested object to it.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentThreadChannelReader: Function1<ResponseReader, ConferenceFragment.ThreadChannel> {
    override operator fun invoke(reader: ResponseReader): ConferenceFragment.ThreadChannel = ConferenceFragment.ThreadChannel.invoke(reader)
}
