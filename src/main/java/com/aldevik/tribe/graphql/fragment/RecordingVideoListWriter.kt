/*
 * Serializes recording videos into an Apollo list item writer, writing each element as an object
 * through its own marshaller.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object RecordingVideoListWriter :
    Function2<List<ConferenceMeetingFragment.RecordingVideo>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<ConferenceMeetingFragment.RecordingVideo>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items; non-null lists keep their element order.
    if (list != null) {
      for (it in list) {
        listItemWriter.writeObject(it.marshaller())
      }
    }
  }
}
