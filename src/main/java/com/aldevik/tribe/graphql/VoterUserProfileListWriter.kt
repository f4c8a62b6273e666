/*
 * Serializes a list of nullable VoterUserProfile entries in list order. A null list writes
 * nothing.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object VoterUserProfileListWriter :
    Function2<List<MeetingPollStatusChangedSubscription.VoterUserProfile?>?, ResponseWriter.ListItemWriter,
        Unit> {
  public override operator fun invoke(
    list: List<MeetingPollStatusChangedSubscription.VoterUserProfile?>?,
    listItemWriter: ResponseWriter.ListItemWriter
  ): Unit = if(list != null) {
    // A null entry is not skipped: the safe call yields a null marshaller, and that null is passed
    // to writeObject as is.
    list.forEach { it?.let { it.marshaller() }.let { marshaller -> listItemWriter.writeObject(marshaller) } }
  } else Unit
}
