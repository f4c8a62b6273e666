/*
 * Writes ticket types into an Apollo list item writer as strings, one per element, taken from each
 * type's rawValue.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.type.TicketType

internal object TicketTypeListWriter : Function2<List<TicketType>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<TicketType>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items.
    if (list != null) {
      for (it in list) {
        listItemWriter.writeString(it.rawValue)
      }
    }
  }
}
