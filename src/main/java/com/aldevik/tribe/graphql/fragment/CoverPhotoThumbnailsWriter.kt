/*
 * Writes thumbnails into a response list as one object item per element, in list order, using each
 * thumbnail's marshaller; a null list writes nothing.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object CoverPhotoThumbnailsWriter: Function2<List<ConferenceFragment.Thumbnail>?, ResponseWriter.ListItemWriter, Unit> {
    override operator fun invoke(list: List<ConferenceFragment.Thumbnail>?, listItemWriter: ResponseWriter.ListItemWriter): Unit
            = list?.forEach { it -> listItemWriter.writeObject(it.marshaller()) } ?: let {}

}
