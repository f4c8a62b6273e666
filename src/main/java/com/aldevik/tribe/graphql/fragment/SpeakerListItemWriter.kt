/*
 * Writes Speaker lists into an Apollo list item writer; a null list writes nothing, otherwise each
 * element goes out in order via its marshaller.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object SpeakerListItemWriter : Function2<List<ConferenceFragment.Speaker>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<ConferenceFragment.Speaker>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
