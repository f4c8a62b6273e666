/*
 * Wraps the ConferenceFragment.CoverVideo.invoke factory as a Function1, so a ResponseReader
 * placed on a cover video object yields that model.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentCoverVideoReader: Function1<ResponseReader, ConferenceFragment.CoverVideo> {
    override operator fun invoke(reader: ResponseReader): ConferenceFragment.CoverVideo = ConferenceFragment.CoverVideo.invoke(reader)
}
