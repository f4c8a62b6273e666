/*
 * Wraps the ConferenceFragment.ShowcaseSpeaker.invoke factory as a Function1; the showcase
 * speakers list reader calls it once for every nested object it opens.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentShowcaseSpeakerReader: Function1<ResponseReader, ConferenceFragment.ShowcaseSpeaker> {
    override operator fun invoke(reader: ResponseReader): ConferenceFragment.ShowcaseSpeaker = ConferenceFragment.ShowcaseSpeaker.invoke(reader)
}
