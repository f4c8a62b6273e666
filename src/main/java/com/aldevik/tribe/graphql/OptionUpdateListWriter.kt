/*
 * Serializes a list of OptionUpdate values in list order, writing each one through the marshaller
 * it supplies. A null list writes nothing and returns Unit.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

internal object OptionUpdateListWriter :
    Function2<List<MeetingPollStatusChangedSubscription.OptionUpdate>?, ResponseWriter.ListItemWriter,
        Unit> {
  public override operator fun invoke(
    list: List<MeetingPollStatusChangedSubscription.OptionUpdate>?,
    listItemWriter: ResponseWriter.ListItemWriter
  ): Unit = if(list != null) {
    list.forEach { it.marshaller().also { marshaller ->
      listItemWriter.writeObject(marshaller) } }
  } else Unit
}
