/*
 * Writes lists of ShowcaseSpeaker objects into an Apollo list item writer.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ShowcaseSpeakerListItemWriter :
    Function2<List<ConferenceFragment.ShowcaseSpeaker>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<ConferenceFragment.ShowcaseSpeaker>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing; each element goes out in list order through its own marshaller.
    list?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
