/*
 * Writes a list of OptionUpdate objects into a response list writer, one object per element, each
 * serialized by its own marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.OptionUpdate

internal object OptionUpdatesWriter : Function2<List<OptionUpdate>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<OptionUpdate>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing.
    if (list != null) {
      for (listItem in list) {
        listItemWriter.writeObject(
            listItem.marshaller())
      }
    }
  }
}
