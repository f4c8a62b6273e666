/*
 * For each list element, opens the nested object with readObject and passes its ResponseReader to
 * CoverPhotoThumbnailReader, sharing parsing between thumbnail lists and single thumbnails.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object CoverPhotoThumbnailsReader: Function1<ResponseReader.ListItemReader, ConferenceFragment.Thumbnail> {
    override operator fun invoke(reader: ResponseReader.ListItemReader): ConferenceFragment.Thumbnail = reader.readObject<ConferenceFragment.Thumbnail> {
            reader -> CoverPhotoThumbnailReader(reader)
    }
}
