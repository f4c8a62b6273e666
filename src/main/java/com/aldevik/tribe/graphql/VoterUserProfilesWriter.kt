/*
 * Writes VoterUserProfile entries into a response list writer in list order; a null list writes
 * nothing.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription.VoterUserProfile

internal object VoterUserProfilesWriter : Function2<List<VoterUserProfile?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<VoterUserProfile?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    if (list != null) {
      for (listItem in list) {
        // Null elements are not skipped: writeObject gets a null marshaller for each of them.
        listItemWriter.writeObject(
            listItem?.marshaller())
      }
    }
  }
}
