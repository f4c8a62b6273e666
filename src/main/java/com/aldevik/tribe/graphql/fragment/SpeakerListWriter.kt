/*
 * Serializes speakers into an Apollo list item writer, writing each element as an object through
 * the speaker's own marshaller.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object SpeakerListWriter :
    Function2<List<ConferenceMeetingFragment.Speaker>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<ConferenceMeetingFragment.Speaker>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items; element order is kept.
    if (list != null) {
      for (it in list) {
        listItemWriter.writeObject(it.marshaller())
      }
    }
  }
}
