/*
 * Wraps the ConferenceFragment.CoverPhoto.invoke factory as a Function1, so a ResponseReader
 * placed on a cover photo object yields that model.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ConferenceFragmentCoverPhotoReader: Function1<ResponseReader, ConferenceFragment.CoverPhoto> {
    override operator fun invoke(reader: ResponseReader): ConferenceFragment.CoverPhoto = ConferenceFragment.CoverPhoto.invoke(reader)
}
