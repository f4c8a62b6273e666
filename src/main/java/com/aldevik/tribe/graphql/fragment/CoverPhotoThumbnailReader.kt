/*
 * Wraps the ConferenceFragment.Thumbnail.invoke factory as a Function1; the cover photo thumbnails
 * list reader delegates each nested object to it.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object CoverPhotoThumbnailReader: Function1<ResponseReader, ConferenceFragment.Thumbnail> {
    override operator fun invoke(reader: ResponseReader): ConferenceFragment.Thumbnail = ConferenceFragment.Thumbnail.invoke(reader)
}
