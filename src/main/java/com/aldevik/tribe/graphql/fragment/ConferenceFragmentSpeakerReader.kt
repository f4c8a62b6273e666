/*
 * Wraps the ConferenceFragment.Speaker.invoke factory as a Function1; the speakers list reader
 * delegates each nested list object to it.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentSpeakerReader: Function1<ResponseReader, ConferenceFragment.Speaker> {
    override operator fun invoke(reader: ResponseReader): ConferenceFragment.Speaker = ConferenceFragment.Speaker.invoke(reader)
}
