/*
 * Writes cover-image thumbnails into a list writer, one object per element, using each element's
 * own marshaller; a null list writes no items.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

object CoverImageThumbnailsMarshaller: Function2<List<LatestShareLinkQuery.Thumbnail>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(value: List<LatestShareLinkQuery.Thumbnail>?, listItemWriter: ResponseWriter.ListItemWriter) {
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
